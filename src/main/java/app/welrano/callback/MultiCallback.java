/*
 * Routes callbacks from several libraries through one class, picking the behaviour from the
 * integer kind and casting the Object target to the type that behaviour expects. The network
 * success and error handlers parse JSON replies and update the screen held in target: they open a
 * payment checkout, fill lists, store a notification count, or route the user after a login. With
 * kind 0, three methods fill a shared MatroskaExtractor as elements are read. onMasterElementStart
 * resets or creates per-element state, readIntegerElement stores numeric values, and readBlock
 * reads binary bodies and writes frames. Kind 2 holds a CountDownLatch that any task outcome
 * releases, and kind 13 wraps preferences that are wiped when they look restored from a backup.
 */
package app.welrano.callback;

import com.google.android.material.snackbar.Snackbar;

import session.SessionManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.BuyPointsActivity;
import com.beltetec.vivaanclasses.activity.CoinsHistoryActivity;
import com.beltetec.vivaanclasses.activity.CoinsWalletActivity;
import com.beltetec.vivaanclasses.activity.CompanyInfoActivity;
import com.beltetec.vivaanclasses.activity.CourseCheckoutActivity;
import com.beltetec.vivaanclasses.activity.CourseListActivity;
import com.beltetec.vivaanclasses.activity.DiscussionActivity;
import com.beltetec.vivaanclasses.activity.DownloadedActivity;
import com.beltetec.vivaanclasses.activity.EbookCategoryActivity;
import com.beltetec.vivaanclasses.activity.EbookDescriptionActivity;
import com.beltetec.vivaanclasses.activity.FeedbackActivity;
import com.beltetec.vivaanclasses.activity.HomeActivity;
import com.beltetec.vivaanclasses.activity.HowToEarnPointsActivity;
import com.beltetec.vivaanclasses.activity.LoginActivity;
import com.beltetec.vivaanclasses.activity.MockCategoryActivity;
import com.beltetec.vivaanclasses.activity.NotificationActivity;
import com.beltetec.vivaanclasses.activity.PdfCheckoutActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;
import com.beltetec.vivaanclasses.activity.ProfileActivity;
import com.beltetec.vivaanclasses.activity.QuizCategoryActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;
import com.beltetec.vivaanclasses.activity.ReferAndEarnActivity;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;
import com.beltetec.vivaanclasses.activity.VideoCategoryActivity;
import com.beltetec.vivaanclasses.activity.VideoListActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.LongArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.razorpay.Checkout;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.VideoCategoryBookAdapter;
import app.catalog.CatalogAdapter;
import app.catalog.PdfAdapter;

import app.listeners.HomeDialogListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.CoinHistoryItem;
import app.model.PdfItem;
import app.model.QuizCategoryItem;

import data.BookItem;
import database.CartDatabase;
import data.ResultCallback;

/**
 * Every handler casts target without checking it, so a kind must always be paired with the target
 * type that its handlers use, or the cast throws ClassCastException. The dedicated constructors
 * below fix kinds 0, 1, 2, 4, 9 and 13 themselves. The two-argument constructor accepts any pair.
 */
public final class MultiCallback
        implements OnSuccessListener,
        OnFailureListener,
        OnCanceledListener,
        MenuBuilder.Callback,
        ResultCallback,
        SwipeRefreshLayout.OnRefreshListener,
        Response.ErrorListener {
    // selects which of the callback behaviours below this instance serves
    public int kind;
    /**
     * Its type depends on kind. It holds a MatroskaExtractor for kind 0, a CountDownLatch for kind 2,
     * SharedPreferences for kind 13, and an activity or view for the other
     * kinds.
     */
    public Object target;

    /**
     * The argument is ignored. The latch starts at a count of 1, so the first of onSuccess,
     * onFailure or onCanceled releases every thread waiting on it. Later calls find the count
     * already at zero and change nothing, so a task that reports more than once does no harm.
     */
    public MultiCallback(int unused) {
        this.kind = 2;
        this.target = new CountDownLatch(1);
    }

    /**
     * Response handler for kind 24. The result string picks one outcome. The values -1 through -4
     * each show a fixed snackbar message and keep the user on the login screen. A value of 1 saves
     * the user and opens the next screen. Any other value does nothing beyond the final dismiss.
     * The progress dialog is dismissed after the try block, so it also closes when the reply is
     * malformed and JSONException is caught.
     */
    private void handleLoginResult(String response) {
        LoginActivity loginRef;
        Context launcher;
        try {
            JSONObject reply = new JSONObject(response);
            // Every branch reads result again from the same object. A reply without that key
            // throws on this first read and jumps straight to the catch, so no message is shown
            // for it.
            if (reply.getString("result").equals("-1")) {
                loginRef = (LoginActivity) this.target;
                SnackbarHelper.showMessage(loginRef.rootLayout, "Wrong Mobile No. Or Password.");
            } else {
                if (reply.getString("result").equals("-2")) {
                    loginRef = (LoginActivity) this.target;
                    SnackbarHelper.showMessage(loginRef.rootLayout, "Your account is blocked. Contact to our team.");
                } else {
                    if (reply.getString("result").equals("-3")) {
                        loginRef = (LoginActivity) this.target;
                        SnackbarHelper.showMessage(loginRef.rootLayout, "Your account is unverified. Contact to our team.");
                    } else {
                        if (reply.getString("result").equals("-4")) {
                            loginRef = (LoginActivity) this.target;
                            SnackbarHelper.showMessage(loginRef.rootLayout, "Already login on another device.");
                        } else {
                            if (reply.getString("result").equals("1")) {
                                // All six data fields are required. getString throws on the first
                                // missing one, so in that case no user is saved, the token is not
                                // reset and no screen is opened.
                                JSONObject data = reply.getJSONObject("data");
                                String userId = data.getString("id");
                                String userPhoto = data.getString("user_photo");
                                String name = data.getString("name");
                                String mobileNo = data.getString("mobile_no");
                                String email = data.getString("email");
                                String ownReferral = data.getString("own_referal");
                                loginRef = (LoginActivity) this.target;
                                // The user is saved with the FCM token kept in fcmToken, and the stored
                                // token is reset to "".
                                loginRef.session.saveUser(userId,
                                        userPhoto,
                                        name,
                                        mobileNo,
                                        email,
                                        ownReferral,
                                        ((LoginActivity) this.target).fcmToken);
                                ((LoginActivity) this.target).session.saveToken("");
                                // The menu extra set by whichever screen launched login picks the
                                // destination: "0" opens the video list, "3" the quiz list, "4"
                                // the ebook description, and any other value the home screen. c_id
                                // and category are always forwarded; for "3" and "4", type, amount
                                // and description are forwarded too. finish is called before
                                // startActivity, but finish only schedules the close, so the
                                // activity can still start the next screen.
                                if (((LoginActivity) this.target).getIntent().getStringExtra("menu").equals("0")) {
                                    Intent intent = new Intent(((LoginActivity) this.target).loginActivity, VideoListActivity.class);
                                    intent.putExtra("c_id", ((LoginActivity) this.target).getIntent().getStringExtra("c_id"));
                                    intent.putExtra("category", ((LoginActivity) this.target).getIntent().getStringExtra("category"));
                                    ((LoginActivity) this.target).finish();
                                    launcher = (LoginActivity) this.target;
                                    launcher.startActivity(intent);
                                } else {
                                    if (((LoginActivity) this.target).getIntent().getStringExtra("menu").equals("3")) {
                                        Intent intent2 = new Intent(((LoginActivity) this.target).loginActivity, QuizListActivity.class);
                                        intent2.putExtra("c_id", ((LoginActivity) this.target).getIntent().getStringExtra("c_id"));
                                        intent2.putExtra("category", ((LoginActivity) this.target).getIntent().getStringExtra("category"));
                                        intent2.putExtra("type", ((LoginActivity) this.target).getIntent().getStringExtra("type"));
                                        intent2.putExtra("amount", ((LoginActivity) this.target).getIntent().getStringExtra("amount"));
                                        intent2.putExtra("description", ((LoginActivity) this.target).getIntent().getStringExtra("description"));
                                        ((LoginActivity) this.target).finish();
                                        launcher = ((LoginActivity) this.target).loginActivity;
                                        launcher.startActivity(intent2);
                                    } else {
                                        if (((LoginActivity) this.target).getIntent().getStringExtra("menu").equals("4")) {
                                            Intent intent3 = new Intent(((LoginActivity) this.target).loginActivity, EbookDescriptionActivity.class);
                                            intent3.putExtra("c_id", ((LoginActivity) this.target).getIntent().getStringExtra("c_id"));
                                            intent3.putExtra("category", ((LoginActivity) this.target).getIntent().getStringExtra("category"));
                                            intent3.putExtra("type", ((LoginActivity) this.target).getIntent().getStringExtra("type"));
                                            intent3.putExtra("amount", ((LoginActivity) this.target).getIntent().getStringExtra("amount"));
                                            intent3.putExtra("description", ((LoginActivity) this.target).getIntent().getStringExtra("description"));
                                            ((LoginActivity) this.target).finish();
                                            launcher = ((LoginActivity) this.target).loginActivity;
                                            launcher.startActivity(intent3);
                                        } else {
                                            Intent intent4 = new Intent(((LoginActivity) this.target).loginActivity, HomeActivity.class);
                                            ((LoginActivity) this.target).finish();
                                            launcher = (LoginActivity) this.target;
                                            launcher.startActivity(intent4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only printed to the log; the user sees no message, and control
            // still reaches the dismiss below.
            e.printStackTrace();
        }
        ((LoginActivity) this.target).progressDialog.dismiss();
    }

    /**
     * Stores one integer element by id into the extractor or into the current track. Values cast
     * to int lose any bits above 32. Ids not listed are ignored.
     */
    public final void readIntegerElement(long value, int id) throws ParserException {
        MatroskaExtractor extractor = (MatroskaExtractor) this.target;
        // The cases that write currentTrack store into whichever Track onMasterElementStart
        // created when element 174 last started, so the elements of one track entry must arrive
        // after that start. The other cases write fields of the extractor itself.
        switch (id) {
            case 131:
                extractor.currentTrack.type = (int) value;
                return;
            case 136:
                // Only the exact value 1 gives true. A value of 0, 2 or anything else gives false.
                extractor.currentTrack.flagDefault = (value == 1L);
                return;
            case 155:
                // The raw value is converted by scaleTimecodeToUs before it is stored. The same holds for ids 179
                // and 231.
                extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                return;
            case 159:
                extractor.currentTrack.channelCount = (int) value;
                return;
            case 176:
                extractor.currentTrack.width = (int) value;
                return;
            case 179:
                extractor.cueTimesUs.add(extractor.scaleTimecodeToUs(value));
                return;
            case 186:
                extractor.currentTrack.height = (int) value;
                return;
            case 215:
                extractor.currentTrack.number = (int) value;
                return;
            case 231:
                extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                return;
            case 241:
                // seenClusterPositionForCurrentCuePoint allows only the first value after each
                // start of element 187 to be kept. Later ones are dropped until it is cleared
                // again.
                if (!extractor.seenClusterPositionForCurrentCuePoint) {
                    extractor.cueClusterPositions.add(value);
                    extractor.seenClusterPositionForCurrentCuePoint = true;
                }
                return;
            case 251:
                // blockHasReferenceBlock is cleared again when element 160 starts.
                extractor.blockHasReferenceBlock = true;
                return;
            case 2352003:
                // readBlock later divides this by 1000 when it offsets the later frames of a laced
                // block from the block time, so it is kept in nanoseconds here.
                extractor.currentTrack.defaultSampleDurationNs = (int) value;
                return;
            case 2807729:
                // Stored raw, unlike ids 155, 179 and 231, whose values are passed through
                // scaleTimecodeToUs before storing.
                extractor.timecodeScale = value;
                return;
            // The six ids from here on are only checked. A value other than the one accepted
            // aborts parsing with ParserException.
            case 16980:
                if (value != 3L) {
                    throw new ParserException("ContentCompAlgo " + value + " not supported");
                }
                return;
            case 17029:
                // Unlike its neighbours, this check accepts a range: both 1 and 2 pass, while 0 or
                // 3 throw.
                if (value < 1L || value > 2L) {
                    throw new ParserException("DocTypeReadVersion " + value + " not supported");
                }
                return;
            case 17143:
                if (value != 1L) {
                    throw new ParserException("EBMLReadVersion " + value + " not supported");
                }
                return;
            case 18401:
                if (value != 5L) {
                    throw new ParserException("ContentEncAlgo " + value + " not supported");
                }
                return;
            case 18408:
                if (value != 1L) {
                    throw new ParserException("AESSettingsCipherMode " + value + " not supported");
                }
                return;
            case 20529:
                if (value != 0L) {
                    throw new ParserException("ContentEncodingOrder " + value + " not supported");
                }
                return;
            case 20530:
                if (value != 1L) {
                    throw new ParserException("ContentEncodingScope " + value + " not supported");
                }
                return;
            case 21420:
                // The value is relative to the segment start segmentContentPosition, so it is
                // turned into an absolute position. For example, 1200 + 48 = 1248.
                extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                return;
            case 21432:
                // The mapping is 0→0, 1→2, 3→1, 15→3. Other values leave stereoMode unchanged.
                int stereoMode = (int) value;
                if (stereoMode == 0) {
                    extractor.currentTrack.stereoMode = 0;
                    return;
                }
                if (stereoMode != 1) {
                    if (stereoMode == 3) {
                        extractor.currentTrack.stereoMode = 1;
                        return;
                    } else if (stereoMode != 15) {
                        return;
                    } else {
                        extractor.currentTrack.stereoMode = 3;
                        return;
                    }
                } else {
                    extractor.currentTrack.stereoMode = 2;
                    return;
                }
            case 21680:
                extractor.currentTrack.displayWidth = (int) value;
                return;
            case 21682:
                extractor.currentTrack.displayUnit = (int) value;
                return;
            case 21690:
                extractor.currentTrack.displayHeight = (int) value;
                return;
            case 21930:
                // Only exactly 1 keeps the flag set. Any other value turns off the true default
                // that the track received when its entry started.
                extractor.currentTrack.flagForced = (value == 1L);
                return;
            case 21945:
                // The mapping is 1→2 and 2→1. Other values leave colorRange unchanged.
                int colorRange = (int) value;
                if (colorRange == 1) {
                    extractor.currentTrack.colorRange = 2;
                    return;
                } else if (colorRange != 2) {
                    return;
                } else {
                    extractor.currentTrack.colorRange = 1;
                    return;
                }
            case 21946:
                // The values 1, 6 and 7 all map to 3, while 16 maps to 6 and 18 maps to 7. Others
                // leave colorTransfer unchanged.
                int colorTransfer = (int) value;
                if (colorTransfer != 1) {
                    if (colorTransfer == 16) {
                        extractor.currentTrack.colorTransfer = 6;
                        return;
                    }
                    if (colorTransfer == 18) {
                        extractor.currentTrack.colorTransfer = 7;
                        return;
                    }
                    if (colorTransfer != 6 && colorTransfer != 7) {
                        return;
                    }
                }
                extractor.currentTrack.colorTransfer = 3;
                return;
            case 21947:
                MatroskaExtractor.Track track = extractor.currentTrack;
                // hasColorInfo is set even when the value is unmapped. The mapping is 1→1, 9→6, and
                // 4 through 7→2.
                track.hasColorInfo = true;
                int colorSpace = (int) value;
                if (colorSpace != 1) {
                    if (colorSpace != 9) {
                        if (colorSpace != 4 && colorSpace != 5 && colorSpace != 6 && colorSpace != 7) {
                            return;
                        }
                        track.colorSpace = 2;
                        return;
                    }
                    track.colorSpace = 6;
                    return;
                }
                track.colorSpace = 1;
                return;
            case 21948:
                extractor.currentTrack.maxContentLuminance = (int) value;
                return;
            case 21949:
                extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                return;
            case 22186:
                // These two keep the full 64-bit value. Most other track fields here are narrowed
                // to int.
                extractor.currentTrack.codecDelayNs = value;
                return;
            case 22203:
                extractor.currentTrack.seekPreRollNs = value;
                return;
            case 25188:
                extractor.currentTrack.audioBitDepth = (int) value;
                return;
            default:
                return;
        }
    }

    /**
     * Response handler for kind 15. It takes orderid and keyid from the reply, keeps the order id
     * on the activity and opens the Razorpay checkout with the activity as host. The amount sent
     * is the activity's amount string times 100, written with a decimal point: "250" becomes
     * "25000.0". A JSON failure is only printed, and the dialog is dismissed in either case.
     */
    private void startRazorpayCheckout(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            ((BuyPointsActivity) this.target).orderId = jSONObject.getString("orderid");
            Checkout.preload(((BuyPointsActivity) this.target).getApplicationContext());
            Checkout checkout = new Checkout();
            checkout.setKeyID(jSONObject.getString("keyid"));
            checkout.setImage(2131165476);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("name", ((BuyPointsActivity) this.target).getResources().getString(2131886108));
            jSONObject2.put("description", "Points");
            jSONObject2.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            jSONObject2.put("order_id", ((BuyPointsActivity) this.target).orderId);
            jSONObject2.put("currency", "INR");
            // Double.parseDouble accepts decimals, so "49.5" becomes "4950.0". The result is
            // converted back to a string before it goes into the options.
            jSONObject2.put("amount", String.valueOf(Double.parseDouble(((BuyPointsActivity) this.target).amount) * 100.0d));
            checkout.open((BuyPointsActivity) this.target, jSONObject2);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        ((BuyPointsActivity) this.target).progressDialog.dismiss();
    }

    /**
     * commit writes to disk before it returns, unlike apply. Both preference methods lock this
     * instance, so they never run at the same time on one object.
     */
    public final synchronized void clearPreferences() {
        ((SharedPreferences) this.target).edit().clear().commit();
    }

    /**
     * getAll returns every stored entry, so the result is true only when the file holds no keys at
     * all.
     */
    public final synchronized boolean isPreferencesEmpty() {
        return ((SharedPreferences) this.target).getAll().isEmpty();
    }

    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ((ProfileActivity) this.target).progressDialog.dismiss();
        Log.e("error_image", String.valueOf(volleyError.getMessage()));
    }

    /**
     * Left empty; only item selection is handled through the menu callback.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final void onSuccess(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 19:
                CourseListActivity courseListActivity = (CourseListActivity) this.target;
                courseListActivity.loadCourses();
                return;
            case 20:
                EbookCategoryActivity ebookCategoryActivity = (EbookCategoryActivity) this.target;
                ebookCategoryActivity.loadEbooks();
                return;
            default:
                NotificationActivity notificationActivity = (NotificationActivity) this.target;
                notificationActivity.loadNotifications();
                return;
        }
    }

    /**
     * Reads the body of element id into extractor state. For 161 and 163 it runs a resumable state
     * machine on extractor.blockState: 0 reads the track number, 1 reads the block header and
     * lacing, 2 writes the frames. Because progress lives in blockState and blockSampleIndex, a
     * call that throws part way can be repeated and continues from the same step.
     */
    public final void readBlock(
            int id,
            int contentSize,
            ExtractorInput extractorInput)
            throws ParserException,
            IOException,
            EOFException,
            InterruptedException {
        MatroskaExtractor extractor = (MatroskaExtractor) this.target;
        // Ids other than 161 and 163 carry a whole binary payload that one readFully call takes
        // in. Ids 16981, 25506 and 30322 get a new byte array of exactly contentSize, which
        // replaces any earlier array on the same track. Any id not listed throws instead of being
        // skipped.
        if (id != 161 && id != 163) {
            if (id == 16981) {
                extractor.currentTrack.sampleStrippedBytes = new byte[contentSize];
                extractorInput.readFully(extractor.currentTrack.sampleStrippedBytes, 0, contentSize, false);
                return;
            }
            // The bytes read become the key id of AES-CTR crypto data on the current track, with
            // both block counts given as 0.
            if (id == 18402) {
                byte[] keyId = new byte[contentSize];
                extractorInput.readFully(keyId, 0, contentSize, false);
                extractor.currentTrack.cryptoData = new TrackOutput.CryptoData(C.CRYPTO_MODE_AES_CTR, keyId, 0, 0);
                return;
            }
            if (id == 21419) {
                ParsableByteArray seekEntryIdBytes = extractor.seekEntryIdBytes;
                Arrays.fill(seekEntryIdBytes.getData(), (byte) 0);
                // The id is right-aligned in the 4-byte buffer. After zeroing, a 2-byte id such as
                // 0x12 0x34 lands at offsets 2 and 3, so the big-endian read gives 0x00001234. The
                // code assumes contentSize is at most 4.
                extractorInput.readFully(seekEntryIdBytes.getData(), 4 - contentSize, contentSize, false);
                seekEntryIdBytes.setPosition(0);
                extractor.seekEntryId = (int) seekEntryIdBytes.readUnsignedInt();
                return;
            }
            if (id == 25506) {
                extractor.currentTrack.codecPrivate = new byte[contentSize];
                extractorInput.readFully(extractor.currentTrack.codecPrivate, 0, contentSize, false);
            } else {
                // 30322 is the last id accepted here. Any other id reaching this point aborts
                // parsing.
                if (id != 30322) {
                    throw new ParserException("Unexpected id: " + id);
                }
                extractor.currentTrack.projectionData = new byte[contentSize];
                extractorInput.readFully(extractor.currentTrack.projectionData, 0, contentSize, false);
            }
            return;
        }
        int state = extractor.blockState;
        ParsableByteArray blockHeader = extractor.scratch;
        // The track number is a variable-length integer of at most 8 bytes. blockTrackNumberLength
        // keeps its byte length so later sizes can subtract it from contentSize.
        if (state == 0) {
            VarintReader varintReader = extractor.varintReader;
            extractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(extractorInput, false, true, 8);
            extractor.blockTrackNumberLength = varintReader.length;
            // The duration is reset for each block, so a value from the previous block does not
            // carry over. Id 155 in readIntegerElement sets it again when present.
            extractor.blockDurationUs = C.TIME_UNSET;
            extractor.blockState = 1;
            // reset(0) empties scratch, so this block's header bytes are counted from offset 0.
            blockHeader.reset(0);
        }
        MatroskaExtractor.Track trackInfo = extractor.tracks.get(extractor.blockTrackNumber);
        // A block for a track that is not in tracks is skipped: the rest of the element is skipped and
        // the state returns to 0 for the next block.
        if (trackInfo == null) {
            extractorInput.skipFully(contentSize - extractor.blockTrackNumberLength);
            extractor.blockState = 0;
            return;
        }
        if (extractor.blockState == 1) {
            // readScratch is given a total byte count, not an increment. The count of 3 covers the
            // two timecode bytes and the flags byte that are read below.
            extractor.readScratch(extractorInput, 3);
            // Bits 1 and 2 of the flags byte select the lacing. Flags 0x02 give 1 (Xiph), 0x04
            // give 2 (fixed), 0x06 give 3 (EBML), and 0 means a single frame.
            int lacing = (blockHeader.getData()[2] & 6) >> 1;
            if (lacing == 0) {
                extractor.blockSampleCount = 1;
                int[] sizes = extractor.blockSampleSizes;
                if (sizes == null) {
                    sizes = new int[1];
                } else if (sizes.length < 1) {
                    sizes = new int[Math.max(sizes.length * 2, 1)];
                }
                extractor.blockSampleSizes = sizes;
                // With no lacing, the one frame takes all the bytes left. For contentSize 500 and
                // a 1-byte track number that is 500 - 1 - 3 = 496.
                sizes[0] = contentSize - extractor.blockTrackNumberLength - 3;
            } else {
                if (id != 163) {
                    throw new ParserException("Lacing only supported in SimpleBlocks.");
                }
                int headerSize = 4;
                extractor.readScratch(extractorInput, 4);
                // The fourth header byte stores the frame count minus one, so 0 means 1 frame and
                // 255 means 256.
                int sampleCount = (blockHeader.getData()[3] & 0xff) + 1;
                extractor.blockSampleCount = sampleCount;
                int[] sizes = extractor.blockSampleSizes;
                if (sizes != null) {
                    // blockSampleSizes is reused across blocks and only grows, to at least twice
                    // its old length. Entries past blockSampleCount may hold stale sizes.
                    if (sizes.length < sampleCount) {
                        sampleCount = Math.max(sizes.length * 2, sampleCount);
                        sizes = new int[sampleCount];
                    }
                } else {
                    sizes = new int[sampleCount];
                }
                extractor.blockSampleSizes = sizes;
                if (lacing == 2) {
                    // fixed-size lacing: every frame gets an equal share
                    int total = contentSize - extractor.blockTrackNumberLength - 4;
                    int count = extractor.blockSampleCount;
                    Arrays.fill(sizes, 0, count, total / count);
                } else if (lacing == 1) {
                    // Xiph lacing: sizes are sums of bytes, ending at the first byte below 255
                    int lace = 0;
                    int totalSize = 0;
                    int lastLace;
                    while (true) {
                        // Only the first blockSampleCount - 1 sizes are coded in the header. The
                        // loop stops one short, and the last size is whatever remains of the
                        // element.
                        lastLace = extractor.blockSampleCount - 1;
                        if (lace >= lastLace) {
                            break;
                        }
                        extractor.blockSampleSizes[lace] = 0;
                        while (true) {
                            int next = headerSize + 1;
                            extractor.readScratch(extractorInput, next);
                            // readScratch is asked for headerSize + 1 bytes before byte headerSize
                            // is read from the block header buffer.
                            int value = blockHeader.getData()[headerSize] & 0xff;
                            // A byte of 255 means the size goes on into the next byte. For
                            // example, the bytes 255, 255, 10 sum to 520 for one frame, and
                            // headerSize advances by three.
                            int size = extractor.blockSampleSizes[lace] += value;
                            if (value != 255) {
                                totalSize += size;
                                lace++;
                                headerSize = next;
                                break;
                            }
                            headerSize = next;
                        }
                    }
                    // headerSize counts the 4 fixed header bytes plus every lace byte. With
                    // contentSize 1000, a 1-byte track number, headerSize 7 and earlier sizes
                    // totalling 600, the last frame gets 1000 - 1 - 7 - 600 = 392.
                    extractor.blockSampleSizes[lastLace] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                } else {
                    if (lacing != 3) {
                        throw new ParserException("Unexpected lacing value: " + lacing);
                    }
                    // EBML lacing: first size is a varint, later ones are signed differences
                    int lace = 0;
                    int totalSize = 0;
                    int lastLace;
                    while (true) {
                        lastLace = extractor.blockSampleCount - 1;
                        if (lace >= lastLace) {
                            break;
                        }
                        extractor.blockSampleSizes[lace] = 0;
                        int next = headerSize + 1;
                        extractor.readScratch(extractorInput, next);
                        // A zero byte has no marker bit among its 8 bits, so the length of the
                        // size cannot be known.
                        if (blockHeader.getData()[headerSize] == 0) {
                            throw new ParserException("No valid varint length mask found");
                        }
                        int maskBit = 0;
                        int end;
                        long value;
                        while (true) {
                            // After the zero check, some bit of the byte is set, so this exit is
                            // not reached for a nonzero byte.
                            if (maskBit >= 8) {
                                value = 0L;
                                end = next;
                                break;
                            }
                            // The highest set bit marks the length: maskBit extra bytes follow the
                            // first. For example, 0x40 gives maskBit 1, so one more byte is read.
                            int mask = 1 << 7 - maskBit;
                            if ((blockHeader.getData()[headerSize] & mask) == 0) {
                                maskBit++;
                                continue;
                            }
                            end = next + maskBit;
                            extractor.readScratch(extractorInput, end);
                            // The marker bit is cleared and the following bytes are appended
                            // big-endian. For example, 0x41 0x00 gives (0x01 << 8) | 0x00 = 256.
                            value = blockHeader.getData()[headerSize] & 0xff & ~mask;
                            for (; next < end; next++) {
                                value = value << 8 | blockHeader.getData()[next] & 0xff;
                            }
                            if (lace > 0) {
                                // After the first frame, sizes are signed differences stored with
                                // a bias of 2^(7*maskBit+6) - 1. For a 1-byte value the bias is
                                // 63, so 0xBF decodes to 63 - 63 = 0 and 0x80 to -63.
                                value -= (1L << maskBit * 7 + 6) - 1L;
                            }
                            break;
                        }
                        if (value < -2147483648L || value > 2147483647L) {
                            throw new ParserException("EBML lacing sample size out of range.");
                        }
                        int size = (int) value;
                        int[] laceSizes = extractor.blockSampleSizes;
                        if (lace != 0) {
                            // The difference is added to the previous frame's size. For example, a
                            // previous size of 300 with a difference of -20 gives 280.
                            size += laceSizes[lace - 1];
                        }
                        laceSizes[lace] = size;
                        totalSize += size;
                        lace++;
                        headerSize = end;
                    }
                    extractor.blockSampleSizes[lastLace] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
                }
            }
            byte[] headerData = blockHeader.getData();
            // The timecode is a signed 16-bit value. Byte 0 keeps its sign through the shift, and
            // byte 1 is masked to 0..255. The bytes 0xFF 0xF6 give -10, and 0x01 0x00 give 256.
            int high = headerData[0] << 8;
            int relativeTimecode = headerData[1] & 0xff | high;
            long clusterTimecode = extractor.clusterTimecodeUs;
            // The block time is the relative timecode converted by scaleTimecodeToUs, plus
            // clusterTimecodeUs.
            extractor.blockTimeUs = extractor.scaleTimecodeToUs(relativeTimecode) + clusterTimecode;
            byte flags = blockHeader.getData()[2];
            int invisible = (flags & 8) == 8 ? 1 : 0;
            // Bit 0 of blockFlags is set when the track's type is 2, or when a SimpleBlock has flag
            // bit 0x80. The sign bit is set when flag bit 0x08 is present. For example, flags 0x88
            // in a SimpleBlock give 1 | Integer.MIN_VALUE.
            extractor.blockFlags = (trackInfo.type != 2 && (id != 163 || (flags & 0x80) != 128) ? 0 : 1) | (invisible != 0 ? Integer.MIN_VALUE : 0);
            // The state moves to 2 only after the sizes, time and flags are all stored, and the
            // frame index starts again at 0 for this block.
            extractor.blockState = 2;
            extractor.blockSampleIndex = 0;
        }
        // For a Block (161) only the first frame size is passed to writeSampleData here.
        if (id != 163) {
            extractor.writeSampleData(extractorInput, trackInfo, extractor.blockSampleSizes[0]);
            return;
        }
        // blockSampleIndex counts the frames already written. An interrupted call resumes at that
        // frame, and the state returns to 0 once all blockSampleCount frames are done.
        while (true) {
            int sampleIndex = extractor.blockSampleIndex;
            if (sampleIndex >= extractor.blockSampleCount) {
                extractor.blockState = 0;
                return;
            } else {
                // blockSampleIndex is advanced only after the frame is committed, so an exception
                // thrown inside writeSampleData leaves the index on that frame for the next call.
                extractor.writeSampleData(extractorInput, trackInfo, extractor.blockSampleSizes[sampleIndex]);
                // Each frame is offset from the block time by blockSampleIndex *
                // defaultSampleDurationNs / 1000. For example, a block time of 5000, a duration of
                // 20000 and index 2 give 5040.
                extractor.commitSampleToOutput(trackInfo, extractor.blockTimeUs + extractor.blockSampleIndex * trackInfo.defaultSampleDurationNs / 1000);
                extractor.blockSampleIndex++;
            }
        }
    }

    @Override
    public final void onResponse(String str) {
        switch (this.kind) {
            case 15:
                startRazorpayCheckout(str);
                return;
            case 16:
                showCoinsHistory(str);
                return;
            case 17:
                // Each book row needs name, image, point, id and price. A missing key ends the
                // loop at that row and keeps the books added so far. It skips the adapter setup,
                // and only the dialog is dismissed.
                try {
                    JSONArray books = new JSONObject(str).getJSONArray("books");
                    for (int i = 0; i < books.length(); i++) {
                        JSONObject book = books.getJSONObject(i);
                        BookItem bookItem = new BookItem();
                        bookItem.name = book.getString("name");
                        bookItem.cover = book.getString("image");
                        bookItem.point = book.getString("point");
                        bookItem.id = book.getString("id");
                        bookItem.price = book.getString("price");
                        // Email and user id come from the stored session, not from the reply, and
                        // are copied into every book.
                        bookItem.email = ((CoinsWalletActivity) this.target).sessionManager.getUserDetails().get("email");
                        bookItem.userId = ((CoinsWalletActivity) this.target).sessionManager.getUserDetails().get("userid");
                        ((CoinsWalletActivity) this.target).bookItems.add(bookItem);
                    }
                    // The adapter is built once, after the loop, over the whole bookItems list.
                    // Nothing here clears that list first, so items from any earlier response are
                    // included as well.
                    VideoCategoryBookAdapter bookAdapter = new VideoCategoryBookAdapter(((CoinsWalletActivity) this.target).bookItems, (CoinsWalletActivity) this.target, ((CoinsWalletActivity) this.target).currentCoins);
                    ((CoinsWalletActivity) this.target).bookList.setLayoutManager(new LinearLayoutManager((CoinsWalletActivity) this.target));
                    ((CoinsWalletActivity) this.target).bookList.setAdapter(bookAdapter);
                    ((CoinsWalletActivity) this.target).progressDialog.dismiss();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((CoinsWalletActivity) this.target).progressDialog.dismiss();
                    return;
                }
            case 18:
                // Same checkout flow as kind 15, with a CourseCheckoutActivity target and the
                // description Course. An amount of "99.5" is sent as "9950.0".
                try {
                    JSONObject jSONObject2 = new JSONObject(str);
                    ((CourseCheckoutActivity) this.target).orderId = jSONObject2.getString("orderid");
                    Checkout.preload(((CourseCheckoutActivity) this.target).getApplicationContext());
                    Checkout checkout = new Checkout();
                    checkout.setKeyID(jSONObject2.getString("keyid"));
                    checkout.setImage(2131165476);
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("name", ((CourseCheckoutActivity) this.target).getResources().getString(2131886108));
                    jSONObject3.put("description", "Course");
                    jSONObject3.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                    jSONObject3.put("order_id", ((CourseCheckoutActivity) this.target).orderId);
                    jSONObject3.put("currency", "INR");
                    jSONObject3.put("amount", String.valueOf(Double.parseDouble(((CourseCheckoutActivity) this.target).amount) * 100.0d));
                    checkout.open((CourseCheckoutActivity) this.target, jSONObject3);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                ((CourseCheckoutActivity) this.target).progressDialog.dismiss();
                return;
            case 21:
                try {
                    // Only the result "1" counts as sent and clears the input field. Any other
                    // result, or a malformed reply, keeps the typed text.
                    if (new JSONObject(str).getString("result").equals("1")) {
                        SnackbarHelper.showMessage(((FeedbackActivity) this.target).layout, "Your feedback is successfully sent.");
                        ((FeedbackActivity) this.target).feedbackInput.setText("");
                    } else {
                        SnackbarHelper.showMessage(((FeedbackActivity) this.target).layout, "Some error found. Please try again.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((FeedbackActivity) this.target).progressDialog.dismiss();
                return;
            case 22:
                try {
                    JSONObject reply = new JSONObject(str);
                    // The count is stored only when it is positive. A reply of 0 leaves the
                    // previously stored count in place before the badge is refreshed.
                    if (reply.getInt("notif_count") > 0) {
                        SessionManager session = ((HomeActivity) this.target).session;
                        String count = String.valueOf(reply.getInt("notif_count"));
                        ((SharedPreferences.Editor) session.editor).putString("notif_count", count);
                        ((SharedPreferences.Editor) session.editor).commit();
                    }
                    HomeActivity homeActivity = (HomeActivity) this.target;
                    homeActivity.updateNotificationBadge();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 23:
                try {
                    JSONObject reply = new JSONObject(str);
                    ((HowToEarnPointsActivity) this.target).webView.loadDataWithBaseURL(null, reply.getString("coin"), "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((HowToEarnPointsActivity) this.target).progressDialog.dismiss();
                return;
            case 24:
                handleLoginResult(str);
                return;
            case 25:
                try {
                    ((MockCategoryActivity) this.target).swipeRefreshLayout.setVisibility(View.VISIBLE);
                    JSONArray categories = new JSONObject(str).getJSONArray("quiz");
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject row = categories.getJSONObject(i);
                        JSONArray childs = row.has("childs") ? row.getJSONArray("childs") : null;
                        String cId = row.getString("c_id");
                        String category = row.getString("category");
                        String image = row.getString("image");
                        // menu is read but not kept, so a row without it still throws and ends the
                        // loop like any other missing key. A row without childs is accepted and
                        // passes null.
                        row.getString("menu");
                        String price = row.getString("price");
                        String description = row.getString("description");
                        ((MockCategoryActivity) this.target).mockItems.add(new QuizCategoryItem(cId, category, image, price, description, childs));
                    }
                    // The adapter is attached only when at least one item exists. It is built with
                    // "1" and then handed the whole list.
                    if (((MockCategoryActivity) this.target).mockItems.size() > 0) {
                        CatalogAdapter catalogAdapter = new CatalogAdapter(((MockCategoryActivity) this.target).mockCategoryActivity, "1");
                        catalogAdapter.items = ((MockCategoryActivity) this.target).mockItems;
                        ((MockCategoryActivity) this.target).recyclerView.setAdapter(catalogAdapter);
                    }
                    ((MockCategoryActivity) this.target).errorLayout.setVisibility(View.GONE);
                    ((MockCategoryActivity) this.target).swipeRefreshLayout.post(() -> ((MockCategoryActivity) this.target).swipeRefreshLayout.setRefreshing(false));
                    ((MockCategoryActivity) this.target).progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((MockCategoryActivity) this.target).swipeRefreshLayout.post(() -> ((MockCategoryActivity) this.target).swipeRefreshLayout.setRefreshing(false));
                ((MockCategoryActivity) this.target).progressDialog.dismiss();
                return;
            // PDF checkout, following the same flow as kind 15 with a PdfCheckoutActivity target
            // and the description PDFs/Ebooks.
            case 27:
                try {
                    JSONObject jSONObject8 = new JSONObject(str);
                    ((PdfCheckoutActivity) this.target).orderId = jSONObject8.getString("orderid");
                    Checkout.preload(((PdfCheckoutActivity) this.target).getApplicationContext());
                    Checkout checkout2 = new Checkout();
                    checkout2.setKeyID(jSONObject8.getString("keyid"));
                    checkout2.setImage(2131165476);
                    JSONObject jSONObject9 = new JSONObject();
                    jSONObject9.put("name", ((PdfCheckoutActivity) this.target).getResources().getString(2131886108));
                    jSONObject9.put("description", "PDFs/Ebooks");
                    jSONObject9.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
                    jSONObject9.put("order_id", ((PdfCheckoutActivity) this.target).orderId);
                    jSONObject9.put("currency", "INR");
                    jSONObject9.put("amount", String.valueOf(Double.parseDouble(((PdfCheckoutActivity) this.target).amount) * 100.0d));
                    checkout2.open((PdfCheckoutActivity) this.target, jSONObject9);
                } catch (JSONException e9) {
                    e9.printStackTrace();
                }
                ((PdfCheckoutActivity) this.target).progressDialog.dismiss();
                return;
            default:
                try {
                    JSONObject reply = new JSONObject(str);
                    // The price on the cart button comes from the amount extra unless that extra
                    // is empty; then the reply's amount is used. With an empty extra and a reply
                    // amount of "199", the button text ends in 199.
                    if (((PdfListActivity) this.target).getIntent().getStringExtra("amount").equals("")) {
                        ((PdfListActivity) this.target).pageState = reply.getString("amount");
                    } else {
                        ((PdfListActivity) this.target).pageState = ((PdfListActivity) this.target).getIntent().getStringExtra("amount");
                    }
                    ((PdfListActivity) this.target).cartButton.setText("unlock all pdf in \u20b9 " + ((PdfListActivity) this.target).pageState);
                    JSONArray pdfs = reply.getJSONArray("pdf");
                    for (int i = 0; i < pdfs.length(); i++) {
                        JSONObject jSONObject11 = pdfs.getJSONObject(i);
                        PdfItem pdfItem;
                        // The type extra picks the field names: "0" reads pdf_title and pdf_link,
                        // and any other value reads title and file. pdf_url and the image field
                        // are read but not kept, so a row missing either still ends the loop.
                        if (((PdfListActivity) this.target).getIntent().getStringExtra("type").equals("0")) {
                            String id = jSONObject11.getString("id");
                            String title = jSONObject11.getString("pdf_title");
                            String link = jSONObject11.getString("pdf_link");
                            jSONObject11.getString("pdf_url");
                            String price = jSONObject11.getString("price");
                            String isPaid = jSONObject11.getString("is_paid");
                            jSONObject11.getString("pdf_image");
                            pdfItem = new PdfItem(id, title, link, price, isPaid);
                        } else {
                            String id = jSONObject11.getString("id");
                            String title = jSONObject11.getString("title");
                            String link = jSONObject11.getString("file");
                            jSONObject11.getString("pdf_url");
                            String price = jSONObject11.getString("price");
                            String isPaid = jSONObject11.getString("is_paid");
                            jSONObject11.getString("image");
                            pdfItem = new PdfItem(id, title, link, price, isPaid);
                        }
                        ((PdfListActivity) this.target).pdfList.add(pdfItem);
                        // Each row's id is also added to pdfArray as an object with the single key
                        // pdf_id, in the same order as pdfList.
                        JSONObject pdfEntry = new JSONObject();
                        pdfEntry.put("pdf_id", jSONObject11.getString("id"));
                        ((PdfListActivity) this.target).pdfArray.put(pdfEntry);
                        // orderState becomes "1" as soon as any row's is_paid is not the text
                        // "null". Nothing here sets it back, so a value from an earlier response
                        // stays.
                        if (!jSONObject11.getString("is_paid").equals("null")) {
                            ((PdfListActivity) this.target).orderState = "1";
                        }
                    }
                    if (((PdfListActivity) this.target).pdfList.size() > 0) {
                        ((PdfListActivity) this.target).emptyLayout.setVisibility(View.GONE);
                        // A new adapter replaces any earlier one on each non-empty reply. c_id
                        // goes into categoryId, category into subjectId, and each adapter gets its
                        // own CartDatabase on the activity.
                        PdfListActivity pdfListActivity = (PdfListActivity) this.target;
                        String type = pdfListActivity.getIntent().getStringExtra("type");
                        String cId = pdfListActivity.getIntent().getStringExtra("c_id");
                        String category = pdfListActivity.getIntent().getStringExtra("category");
                        String pdfType = pdfListActivity.pdfType;
                        PdfAdapter pdfAdapter = new PdfAdapter();
                        pdfAdapter.context = pdfListActivity.activity;
                        pdfAdapter.items = pdfListActivity.pdfList;
                        pdfAdapter.type = type;
                        pdfAdapter.pdfType = pdfType;
                        pdfAdapter.categoryId = cId;
                        pdfAdapter.subjectId = category;
                        pdfAdapter.cartDatabase = new CartDatabase(pdfListActivity.activity);
                        pdfListActivity.pdfAdapter = pdfAdapter;
                        ((PdfListActivity) this.target).pdfRecyclerView.setAdapter(((PdfListActivity) this.target).pdfAdapter);
                        ((PdfListActivity) this.target).updateButtonVisibility();
                    } else {
                        ((PdfListActivity) this.target).emptyText.setVisibility(View.VISIBLE);
                        ((PdfListActivity) this.target).emptyText.setText("No Record Found");
                        ((PdfListActivity) this.target).emptyLayout.setVisibility(View.VISIBLE);
                    }
                    ((PdfListActivity) this.target).progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((PdfListActivity) this.target).progressDialog.dismiss();
                return;
        }
    }

    /**
     * Called when an element that has children begins, so it can reset or create the state those
     * children fill. 160 clears blockHasReferenceBlock, 174 opens a new Track, 187 allows a cue
     * cluster position again, and 19899 clears the pending seek entry. 20533 marks content
     * encryption and 21968 marks colour info on the current track. 408125543 records the segment
     * bounds, 475249515 starts fresh cue lists, and 524531317 may send a seek map. Other ids do
     * nothing.
     */
    public final void onMasterElementStart(long contentPosition, long contentSize, int id) throws ParserException {
        MatroskaExtractor extractor = (MatroskaExtractor) this.target;
        if (id != 160) {
            if (id == 174) {
                // a new track entry starts with default values
                MatroskaExtractor.Track track = new MatroskaExtractor.Track();
                // In each new track, -1 marks a field as not yet read. The luminances 1000 and 200,
                // 1 channel, sample rate 8000, flagForced true and language "eng" apply unless
                // elements in the entry override them.
                track.width = -1;
                track.height = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0F;
                track.primaryRChromaticityY = -1.0F;
                track.primaryGChromaticityX = -1.0F;
                track.primaryGChromaticityY = -1.0F;
                track.primaryBChromaticityX = -1.0F;
                track.primaryBChromaticityY = -1.0F;
                track.whitePointChromaticityX = -1.0F;
                track.whitePointChromaticityY = -1.0F;
                track.maxMasteringLuminance = -1.0F;
                track.minMasteringLuminance = -1.0F;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0L;
                track.seekPreRollNs = 0L;
                track.flagForced = true;
                track.language = "eng";
                extractor.currentTrack = track;
                return;
            }
            if (id != 187) {
                if (id != 19899) {
                    if (id != 20533) {
                        if (id == 21968) {
                            extractor.currentTrack.hasColorInfo = true;
                            return;
                        }
                        if (id != 408125543) {
                            if (id != 475249515) {
                                // Runs only for the first occurrence, since sentSeekMap stays set.
                                // When seekForCuesEnabled is set and cuesContentPosition is known,
                                // it only marks seekForCues. Otherwise it outputs a map built from
                                // durationUs and sets sentSeekMap.
                                if (id == 524531317 && !extractor.sentSeekMap) {
                                    if (extractor.seekForCuesEnabled && extractor.cuesContentPosition != -1L) {
                                        extractor.seekForCues = true;
                                        return;
                                    } else {
                                        extractor.extractorOutput.seekMap(new SeekMap.Unseekable(extractor.durationUs));
                                        extractor.sentSeekMap = true;
                                        return;
                                    }
                                }
                                return;
                            }
                            // New lists with an initial capacity of 9 replace any earlier cue
                            // data. readIntegerElement appends to them for ids 179 and 241.
                            extractor.cueTimesUs = new LongArray(9);
                            extractor.cueClusterPositions = new LongArray(9);
                            return;
                        }
                        long segmentStart = extractor.segmentContentPosition;
                        // The first segment start is recorded. A later start at the same position
                        // passes, while a different position throws. For example, -1 takes
                        // contentPosition 48, then 48 passes again and 5000 throws.
                        if (segmentStart == -1L || segmentStart == contentPosition) {
                            extractor.segmentContentPosition = contentPosition;
                            extractor.segmentContentSize = contentSize;
                            return;
                        }
                        throw new ParserException("Multiple Segment elements not supported");
                    }
                    extractor.currentTrack.hasContentEncryption = true;
                    return;
                }
                // -1 marks both the id and the position as not read yet; ids 21419 and 21420 fill
                // them as the entry's children arrive.
                extractor.seekEntryId = -1;
                extractor.seekEntryPosition = -1L;
                return;
            }
            extractor.seenClusterPositionForCurrentCuePoint = false;
            return;
        }
        extractor.blockHasReferenceBlock = false;
    }

    /**
     * Returns false only when there is no target. The target must be the HomeActivity, whose
     * onNavigationItemSelected(item) calls this with a null MenuBuilder.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        Object listener = this.target;
        if (listener != null) {
            HomeActivity homeActivity = (HomeActivity) listener;
            int itemId = menuItem.getItemId();
            // The labelled block lets tab switches and unmatched items skip startActivity but
            // still reach the drawer close below.
            selection:
            {
                if (itemId == R.id.navigation_share) {
                    // share the app's store link
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    // The package name is appended to the store link, so the shared link points at
                    // this installed app.
                    shareIntent.putExtra("android.intent.extra.TEXT", "I'm Using Study Hub App to prepare for my exams and it is great! You should download it -: https://play.google.com/store/apps/details?id=" + homeActivity.getPackageName());
                    shareIntent.setType("text/plain");
                    homeActivity.startActivity(shareIntent);
                } else if (itemId == R.id.navigation_logout) {
                    // ask before logging out
                    AlertDialog.Builder dialog = new AlertDialog.Builder(homeActivity.homeActivity);
                    dialog.setTitle("LOGOUT");
                    dialog.setMessage("Are you really want to logout");
                    // Yes and No both create a HomeDialogListener on the home screen, told apart
                    // only by the numbers 2 and 3.
                    dialog.setPositiveButton("Yes", new HomeDialogListener(homeActivity, 2));
                    dialog.setNegativeButton("No", new HomeDialogListener(homeActivity, 3));
                    dialog.create().show();
                } else {
                    Intent intent;
                    if (itemId == R.id.navigation_see_profile) {
                        intent = new Intent(homeActivity.homeActivity, ProfileActivity.class);
                    } else if (itemId == R.id.navigation_app_feedback) {
                        intent = new Intent(homeActivity.homeActivity, FeedbackActivity.class);
                    } else if (itemId == R.id.navigation_refer_earn) {
                        intent = new Intent(homeActivity.homeActivity, ReferAndEarnActivity.class);
                    } else if (itemId == R.id.navigation_login) {
                        intent = new Intent(homeActivity.homeActivity, SocialLoginActivity.class);
                        // Opening login from the drawer passes menu "nav" and the literal text
                        // "null", not a null extra, for c_id and category.
                        intent.putExtra("menu", "nav");
                        intent.putExtra("c_id", "null");
                        intent.putExtra("category", "null");
                    } else if (itemId == R.id.downloads) {
                        intent = new Intent(homeActivity.homeActivity, DownloadedActivity.class);
                    } else if (itemId == R.id.navigation_discussion) {
                        intent = new Intent(homeActivity.homeActivity, DiscussionActivity.class);
                    } else if (itemId == R.id.navigation_see_quizzes) {
                        intent = new Intent(homeActivity.homeActivity, QuizCategoryActivity.class);
                    } else if (itemId == R.id.navigation_mock_tests) {
                        intent = new Intent(homeActivity.homeActivity, MockCategoryActivity.class);
                    } else if (itemId == R.id.navigation_video) {
                        intent = new Intent(homeActivity.homeActivity, VideoCategoryActivity.class);
                    } else if (itemId == R.id.navigation_quiz_tab) {
                        // switch the bottom navigation tab instead of opening a screen
                        homeActivity.bottomNav.setSelectedItemId(R.id.navigation_quiz);
                        break selection;
                    } else if (itemId == R.id.navigation_ebook) {
                        intent = new Intent(homeActivity.homeActivity, EbookCategoryActivity.class);
                    } else if (itemId == R.id.navigation_course_tab) {
                        homeActivity.bottomNav.setSelectedItemId(R.id.navigation_course);
                        break selection;
                    } else if (itemId == R.id.navigation_company_info) {
                        intent = new Intent(homeActivity.homeActivity, CompanyInfoActivity.class);
                        intent.putExtra("title", "About Us");
                        intent.putExtra("type", "about_us");
                    } else if (itemId == R.id.navigation_terms) {
                        intent = new Intent(homeActivity.homeActivity, CompanyInfoActivity.class);
                        intent.putExtra("title", "Terms & Conditions");
                        intent.putExtra("type", "terms_condition");
                    } else if (itemId == R.id.navigation_see_privacy) {
                        intent = new Intent(homeActivity.homeActivity, CompanyInfoActivity.class);
                        intent.putExtra("title", "Privacy Policy");
                        intent.putExtra("type", "privacy_policy");
                    } else {
                        break selection;
                    }
                    homeActivity.startActivity(intent);
                }
            }
            DrawerLayout drawerLayout = homeActivity.drawerLayout;
            // A layout without a start drawer makes this throw.
            drawerLayout.closeDrawer(Gravity.START);
            // true reports the item as handled even when no branch matched it.
            return true;
        }
        return false;
    }

    /**
     * Nothing here ties kind to the type of target; a mismatch shows up only when a handler casts
     * target.
     */
    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 serves the MatroskaExtractor element callbacks.
     */
    public MultiCallback(MatroskaExtractor extractor) {
        this(0, extractor);
    }

    /**
     * Fills the history list. An empty list shows emptyLabel in its place. A missing key stops the
     * loop, leaving the rows read so far.
     */
    private void showCoinsHistory(String response) {
        try {
            JSONObject reply = new JSONObject(response);
            ((CoinsHistoryActivity) this.target).balanceLabel.setText(reply.getString("total_points") + " Coins");
            JSONArray history = reply.getJSONArray("coins_history");
            for (int i = 0; i < history.length(); i++) {
                JSONObject row = history.getJSONObject(i);
                row.getString("id");
                String points = row.getString("points");
                String reason = row.getString("reason");
                String date = row.getString("date");
                CoinHistoryItem coinHistoryItem = new CoinHistoryItem();
                coinHistoryItem.points = points;
                coinHistoryItem.reason = reason;
                coinHistoryItem.date = date;
                ((CoinsHistoryActivity) this.target).historyItems.add(coinHistoryItem);
            }
            // Nothing here clears historyItems first, so entries from an earlier response stay in
            // the list.
            if (((CoinsHistoryActivity) this.target).historyItems.size() > 0) {
                ((CoinsHistoryActivity) this.target).historyAdapter.items = ((CoinsHistoryActivity) this.target).historyItems;
                ((CoinsHistoryActivity) this.target).historyList.setAdapter(((CoinsHistoryActivity) this.target).historyAdapter);
                ((CoinsHistoryActivity) this.target).emptyLabel.setVisibility(View.GONE);
                ((CoinsHistoryActivity) this.target).historyList.setVisibility(View.VISIBLE);
            } else {
                ((CoinsHistoryActivity) this.target).historyList.setVisibility(View.GONE);
                ((CoinsHistoryActivity) this.target).emptyLabel.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CoinsHistoryActivity) this.target).progressDialog.dismiss();
    }

    @Override
    public final void onError(String str) {
        switch (this.kind) {
            case 15:
                ((BuyPointsActivity) this.target).progressDialog.dismiss();
                // Kinds 15, 18 and 27 pass the activity's context or activity field to the helper
                // rather than a layout view.
                SnackbarHelper.showMessage(((BuyPointsActivity) this.target).context, str);
                return;
            case 16:
                ((CoinsHistoryActivity) this.target).progressDialog.dismiss();
                SnackbarHelper.showMessage(((CoinsHistoryActivity) this.target).layout, str);
                return;
            case 17:
                ((CoinsWalletActivity) this.target).progressDialog.dismiss();
                SnackbarHelper.showMessage(((CoinsWalletActivity) this.target).layout, str);
                return;
            case 18:
                ((CourseCheckoutActivity) this.target).progressDialog.dismiss();
                SnackbarHelper.showMessage(((CourseCheckoutActivity) this.target).activity, str);
                return;
            case 21:
                ((FeedbackActivity) this.target).progressDialog.dismiss();
                SnackbarHelper.showMessage(((FeedbackActivity) this.target).layout, str);
                return;
            case 22:
                Snackbar.make(((HomeActivity) this.target).rootLayout, str, Snackbar.LENGTH_LONG).show();
                return;
            case 23:
                ((HowToEarnPointsActivity) this.target).progressDialog.dismiss();
                Snackbar.make(((HowToEarnPointsActivity) this.target).rootLayout, str, Snackbar.LENGTH_LONG).show();
                return;
            case 24:
                ((LoginActivity) this.target).progressDialog.dismiss();
                SnackbarHelper.showMessage(((LoginActivity) this.target).rootLayout, str);
                return;
            case 25:
                ((MockCategoryActivity) this.target).errorText.setVisibility(View.VISIBLE);
                ((MockCategoryActivity) this.target).errorText.setText(str);
                ((MockCategoryActivity) this.target).errorLayout.setVisibility(View.VISIBLE);
                ((MockCategoryActivity) this.target).swipeRefreshLayout.post(() -> ((MockCategoryActivity) this.target).swipeRefreshLayout.setRefreshing(false));
                ((MockCategoryActivity) this.target).progressDialog.dismiss();
                return;
            case 27:
                ((PdfCheckoutActivity) this.target).progressDialog.dismiss();
                SnackbarHelper.showMessage(((PdfCheckoutActivity) this.target).activity, str);
                return;
            default:
                ((PdfListActivity) this.target).emptyText.setVisibility(View.VISIBLE);
                ((PdfListActivity) this.target).emptyText.setText(str);
                ((PdfListActivity) this.target).emptyLayout.setVisibility(View.VISIBLE);
                ((PdfListActivity) this.target).progressDialog.dismiss();
                return;
        }
    }

    /**
     * Kind 4 keeps the toggle group as target.
     */
    public MultiCallback(MaterialButtonToggleGroup materialButtonToggleGroup) {
        this(4, materialButtonToggleGroup);
    }

    /**
     * Kind 9 configures the behaviour at once and sets no target, so target stays null.
     */
    public MultiCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 9;
        // The clamps keep each fraction within 0..1. Here 0.1 and 0.6 pass unchanged, so the fade
        // starts at a tenth of the view's width and ends at six tenths.
        float startAlpha = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.setStartAlphaSwipeDistance(startAlpha);
        float endAlpha = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(endAlpha);
        swipeDismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

    /**
     * Kind 13: target becomes the private preferences file named com.google.android.gms.appid. The
     * no-backup directory is left out of backups, so a marker file there exists only on an install
     * that has already run this code.
     */
    public MultiCallback(Context context) {
        this.kind = 13;
        this.target = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        File noBackupDir = ContextCompat.getNoBackupFilesDir(context);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // An existing marker means this install has run here before, and nothing is cleared.
        if (file.exists()) {
            return;
        }
        try {
            // createNewFile returns false when the file appeared in the meantime, and then nothing
            // is cleared. Preferences that are already empty need no clearing. Only a new marker
            // together with stored data leads to the clear.
            if (!file.createNewFile() || isPreferencesEmpty()) {
                return;
            }
            Log.i("FirebaseMessaging", "App restored, clearing state");
            clearPreferences();
        } catch (IOException e) {
            // An IOException leaves the preferences as they are. It is logged only when debug
            // logging is enabled for the tag.
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
        }
    }

    /**
     * Kind 1 keeps the sign-in activity as target.
     */
    public MultiCallback(SignInHubActivity signInHubActivity) {
        this.kind = 1;
        this.target = signInHubActivity;
    }
}
