/*
 * Routes each click to one of thirty branches, chosen by the integer action stored at
 * construction, and uses target as the object that branch acts on. Some branches drive widget
 * internals: dialog buttons, an expanded action view, a track selection view, a calendar selector
 * and navigation menus. The others check form input and post it through ApiRequest, start another
 * screen with extras copied from the current Intent, reload a list, or close or back out of a
 * screen. Each branch casts target (and sometimes the clicked view) to the type it expects, so
 * action and target must be paired correctly when the listener is built. Any action without its
 * own case, negative or above 28, falls to the default branch, which treats target as a
 * PdfFragment.
 */
package app.ui.events;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import exoplayer.TrackSelectionView;
import com.google.android.material.internal.NavigationMenuItemView;
import com.beltetec.vivaanclasses.activity.BooksBuyDataActivity;
import com.beltetec.vivaanclasses.activity.BuyPointsActivity;
import com.beltetec.vivaanclasses.activity.CommentReplyActivity;
import com.beltetec.vivaanclasses.activity.CourseActivity;
import com.beltetec.vivaanclasses.activity.CourseCheckoutActivity;
import com.beltetec.vivaanclasses.activity.CourseDescriptionActivity;
import com.beltetec.vivaanclasses.activity.CourseListActivity;
import com.beltetec.vivaanclasses.activity.CourseOrderThankActivity;
import com.beltetec.vivaanclasses.activity.DownloadedActivity;
import com.beltetec.vivaanclasses.activity.DownloadedBookActivity;
import com.beltetec.vivaanclasses.activity.DownloadedCourseActivity;
import com.beltetec.vivaanclasses.activity.DownloadedFreePdfActivity;
import com.beltetec.vivaanclasses.activity.EbookCategoryActivity;
import com.beltetec.vivaanclasses.activity.EbookDescriptionActivity;
import com.beltetec.vivaanclasses.activity.FeedbackActivity;
import com.beltetec.vivaanclasses.activity.MockCategoryActivity;
import com.beltetec.vivaanclasses.activity.NoInernetActivity;
import com.beltetec.vivaanclasses.activity.PdfCheckoutActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;
import com.beltetec.vivaanclasses.activity.PdfOrderThankActivity;
import com.beltetec.vivaanclasses.activity.QuizCategoryActivity;
import com.beltetec.vivaanclasses.activity.QuizCheckoutActivity;
import com.beltetec.vivaanclasses.activity.QuizInstructionActivity;
import com.beltetec.vivaanclasses.activity.QuizOrderThankActivity;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;
import com.beltetec.vivaanclasses.activity.SplashActivity;
import com.beltetec.vivaanclasses.activity.VideoCategoryActivity;

import java.util.HashMap;

import app.listeners.ActivityCallback;
import appcompat.AlertController;
import app.response.ActivityResponseHandler;
import material.NavigationMenuPresenter;
import material.NavigationMenuAdapter;
import app.support.CommentResponseListener;
import app.welrano.callback.MultiCallback;
import app.welrano.callback.SnackbarHelper;
import app.dashboard.CourseFragment;
import app.dashboard.PdfFragment;
import app.request.RequestParams;
import app.network.ApiRequest;
import androidx.appcompat.view.menu.MenuItemImpl;
import exoplayer.SelectionOverride;
import com.google.android.material.navigation.NavigationBarItemView;
import material.NavigationBarMenuView;
import appcompat.ExpandedActionViewMenuPresenter;
import material.MaterialCalendar;

/** Click listener whose behaviour is chosen by the action code given at construction. */
public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. It is public and not final, so a new value takes effect on
     * the next click.
     */
    public int action;

    /**
     * The object the chosen branch works on. Its runtime type must match the cast in that branch.
     * For action 26 it must be an ActivityCallback whose own target is a SplashActivity.
     */
    public final Object target;

    /**
     * Shortcut constructor that fixes action 2, the track selection branch, with the given view as
     * target.
     */
    public ViewClickDispatcher(TrackSelectionView trackSelectionView) {
        this(2, trackSelectionView);
    }

    /**
     * Runs exactly one branch per click, and every branch returns at its end. Nothing is carried
     * between clicks except what the branches write into their targets.
     */
    @Override
    public final void onClick(View view) {
        // Scratch flag read only by cases 2 and 4. It starts false on every click.
        boolean selected = false;
        switch (this.action) {
            case 0:
                // Finds which of the three dialog buttons was clicked and sends a copy of that
                // button's stored Message. Message.obtain(Message) makes a new message, so the
                // stored one stays usable for later clicks.
                AlertController alertController = (AlertController) this.target;
                Message message = null;
                if (view == alertController.buttonPositive && alertController.buttonPositiveMessage != null) {
                    message = Message.obtain(alertController.buttonPositiveMessage);
                } else if (view == alertController.buttonNegative && alertController.buttonNegativeMessage != null) {
                    message = Message.obtain(alertController.buttonNegativeMessage);
                } else if (view == alertController.buttonNeutral) {
                    Message neutralMessage = alertController.buttonNeutralMessage;
                    if (neutralMessage != null) {
                        message = Message.obtain(neutralMessage);
                    }
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Message 1 carrying the dialog is posted on every click, after the button's
                // message when there is one, even if the clicked view matched no button.
                alertController.handler.obtainMessage(1, alertController.dialog).sendToTarget();
                return;
            case 1:
                // Collapses the expanded action view if there is one. Nothing happens when the
                // presenter or its expanded item is null.
                ExpandedActionViewMenuPresenter expandedMenuPresenter = (ExpandedActionViewMenuPresenter) this.target;
                MenuItemImpl expandedItem = expandedMenuPresenter == null ? null : expandedMenuPresenter.currentExpandedItem;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
            case 2:
                // Three kinds of view share this listener: disableView, defaultView, and per-track
                // views that carry their indices in a tag.
                TrackSelectionView trackSelectionView = (TrackSelectionView) this.target;
                // A click on disableView sets isDisabled and clears override. A click on defaultView clears both.
                if (view == trackSelectionView.disableView) {
                    trackSelectionView.isDisabled = true;
                    trackSelectionView.override = null;
                } else if (view == trackSelectionView.defaultView) {
                    trackSelectionView.isDisabled = false;
                    trackSelectionView.override = null;
                } else {
                    trackSelectionView.isDisabled = false;
                    // A per-track view must carry a Pair of Integers, group index first and track
                    // index second. Any other tag fails the cast.
                    Pair pair = (Pair) view.getTag();
                    int groupIndex = ((Integer) pair.first).intValue();
                    int trackIndex = ((Integer) pair.second).intValue();
                    SelectionOverride override = trackSelectionView.override;
                    // A click starts a fresh one-track selection when nothing is held yet, when
                    // the click is in another group, or when allowMultipleOverrides is false. Otherwise it toggles the
                    // clicked track within the current group.
                    if (override == null || override.groupIndex != groupIndex || !trackSelectionView.allowMultipleOverrides) {
                        trackSelectionView.override = new SelectionOverride(new int[]{trackIndex}, groupIndex);
                    } else {
                        // The checked state shown on the view decides whether the click removes
                        // the track from the current selection or adds it.
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        int[] tracks = override.tracks;
                        if (isChecked) {
                            // Unchecking the last track clears override and sets isDisabled, so the selection is
                            // never left as an empty array.
                            if (override.length == 1) {
                                trackSelectionView.override = null;
                                trackSelectionView.isDisabled = true;
                            } else {
                                // Drop the clicked track from the selection
                                int[] remaining = new int[tracks.length - 1];
                                int next = 0;
                                for (int index = 0; index < tracks.length; index++) {
                                    if (tracks[index] != trackIndex) {
                                        remaining[next] = tracks[index];
                                        next++;
                                    }
                                }
                                trackSelectionView.override = new SelectionOverride(remaining, groupIndex);
                            }
                        } else {
                            // Example: tracks {1, 4} with unchecked track 2 clicked gives {1, 4,
                            // 2}. The new index is appended, not sorted in.
                            int newLength = tracks.length + 1;
                            int[] extended = new int[newLength];
                            System.arraycopy(tracks, 0, extended, 0, tracks.length);
                            extended[newLength - 1] = trackIndex;
                            trackSelectionView.override = new SelectionOverride(extended, groupIndex);
                        }
                    }
                }
                // disableView mirrors isDisabled directly.
                trackSelectionView.disableView.setChecked(trackSelectionView.isDisabled);
                if (!trackSelectionView.isDisabled && trackSelectionView.override == null) {
                    // defaultView ends up checked only when the selection is neither disabled nor
                    // overridden, the state left by a click on defaultView itself.
                    selected = true;
                }
                trackSelectionView.defaultView.setChecked(selected);
                // The checked state of defaultView depends on the final values of isDisabled and override, so both
                // setChecked calls come after the branch above.
                return;
            case 3:
                // Only the stored selector mode is read here. setSelector is left to apply the
                // other mode.
                MaterialCalendar calendar = (MaterialCalendar) this.target;
                // calendarSelector flips between 1 and 2. Any other value leaves the calendar unchanged.
                int selectorMode = calendar.calendarSelector;
                if (selectorMode == 2) {
                    calendar.setSelector(1);
                    return;
                } else if (selectorMode == 1) {
                    calendar.setSelector(2);
                    return;
                } else {
                    return;
                }
            case 4:
                // The clicked view must be a NavigationMenuItemView, because its item data is what
                // gets performed.
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter navigationMenuPresenter = (NavigationMenuPresenter) this.target;
                NavigationMenuAdapter navigationMenuAdapter = navigationMenuPresenter.adapter;
                // updateSuspended is raised before performItemAction and lowered after it,
                // bracketing the action. A null adapter simply skips the flag.
                if (navigationMenuAdapter != null) {
                    navigationMenuAdapter.updateSuspended = true;
                }
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                boolean performed = navigationMenuPresenter.menu.performItemAction(itemData, navigationMenuPresenter, 0);
                // Only a checkable item whose action reports it was performed becomes the
                // adapter's checked item. A null item never reaches isCheckable.
                if (itemData != null && itemData.isCheckable() && performed) {
                    navigationMenuPresenter.adapter.setCheckedItem(itemData);
                    selected = true;
                }
                // The adapter is read again after the action, so whichever adapter the presenter
                // holds at that point gets its flag cleared.
                NavigationMenuAdapter adapterAfter = navigationMenuPresenter.adapter;
                if (adapterAfter != null) {
                    adapterAfter.updateSuspended = false;
                }
                // The menu view is refreshed with updateMenuView(false) only when an item was
                // newly checked. Otherwise the click ends here.
                if (!selected) {
                    return;
                }
                navigationMenuPresenter.updateMenuView(false);
                return;
            case 5:
                // The bar item's data is performed through the bar's menu with its presenter.
                MenuItemImpl barItemData = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) this.target;
                // When performItemAction reports false, the item is marked checked directly. When
                // it reports true, nothing more happens here.
                if (!menuView.menu.performItemAction(barItemData, menuView.presenter, 0)) {
                    barItemData.setChecked(true);
                    return;
                }
                return;
            case 6:
                BooksBuyDataActivity booksBuyDataActivity = (BooksBuyDataActivity) this.target;
                // matches("") is true only for empty text, so the order proceeds only when all
                // four fields hold at least one character. Whitespace alone passes.
                if (booksBuyDataActivity.nameInput.getText().toString().matches("") || booksBuyDataActivity.phoneInput.getText().toString().matches("") || booksBuyDataActivity.addressInput.getText().toString().matches("") || booksBuyDataActivity.emailInput.getText().toString().matches("")) {
                    // Toast duration 1 is Toast.LENGTH_LONG. The click stops here and no request
                    // is sent.
                    Toast.makeText(booksBuyDataActivity, "Please Fill all data", 1).show();
                    return;
                }
                String name = booksBuyDataActivity.nameInput.getText().toString();
                String phone = "" + ((Object) booksBuyDataActivity.phoneInput.getText());
                String address = booksBuyDataActivity.addressInput.getText().toString();
                booksBuyDataActivity.emailInput.getText().toString();
                // Request body: user_id and book_id come from the activity's fields, name, address
                // and phone from the inputs, and email from the activity's email field.
                HashMap bookParams = new HashMap<>();
                bookParams.put("user_id", booksBuyDataActivity.userId);
                bookParams.put("book_id", booksBuyDataActivity.bookId);
                bookParams.put("name", name);
                bookParams.put("email", booksBuyDataActivity.email);
                bookParams.put("address", address);
                bookParams.put("phone", phone);
                // The server reply is handled by ActivityResponseHandler, built with code 7 and
                // the same activity.
                new ApiRequest(booksBuyDataActivity, "https://admin.learnportal.example/mobileapp/getBookCheckout", bookParams, new ActivityResponseHandler(7, booksBuyDataActivity)).execute();
                return;
            case 7:
                ((BuyPointsActivity) this.target).getParams();
                return;
            case 8:
                CommentReplyActivity commentReplyActivity = (CommentReplyActivity) this.target;
                // The reply text is checked only with isEmpty, so a reply made only of spaces is
                // still sent.
                String comment = commentReplyActivity.replyInput.getText().toString();
                if (!comment.isEmpty()) {
                    // createParams receives the activity's progress dialog along with the map. The
                    // user id comes from the session details under the key userid, and discuss_id
                    // is the extra the screen was opened with.
                    HashMap commentParams = RequestParams.createParams(commentReplyActivity.progressDialog);
                    commentParams.put("userid", (String) commentReplyActivity.sessionManager.getUserDetails().get("userid"));
                    commentParams.put("discuss_id", commentReplyActivity.getIntent().getStringExtra("discuss_id"));
                    commentParams.put("comment", comment);
                    // CommentResponseListener receives the activity, the sent text and code 23 to
                    // handle the server reply.
                    new ApiRequest(commentReplyActivity.context, "https://admin.learnportal.example/mobileapp/submitComment", commentParams, new CommentResponseListener(commentReplyActivity, comment, 23)).execute();
                    return;
                }
                commentReplyActivity.utils.getClass();
                // An empty reply sends nothing and shows a snackbar on the activity's layout
                // instead.
                SnackbarHelper.showMessage(commentReplyActivity.layout, "Please write a comment");
                return;
            case 9:
                ((CourseCheckoutActivity) this.target).getParams();
                return;
            case 10:
                CourseDescriptionActivity courseDescriptionActivity = (CourseDescriptionActivity) this.target;
                // The presence of the child extra picks the destination. With it, CourseActivity
                // gets the current screen's course details plus pdfType. Without it,
                // CourseListActivity gets only c_id, category and pdfType.
                if (courseDescriptionActivity.getIntent().hasExtra("child")) {
                    Intent courseIntent = new Intent(courseDescriptionActivity.activity, CourseActivity.class);
                    courseIntent.putExtra("child", courseDescriptionActivity.getIntent().getStringExtra("child"));
                    courseIntent.putExtra("category", courseDescriptionActivity.getIntent().getStringExtra("category"));
                    courseIntent.putExtra("category_name", courseDescriptionActivity.getIntent().getStringExtra("category_name"));
                    courseIntent.putExtra("price", courseDescriptionActivity.getIntent().getStringExtra("price"));
                    courseIntent.putExtra("validity", courseDescriptionActivity.getIntent().getStringExtra("validity"));
                    courseIntent.putExtra("description", courseDescriptionActivity.getIntent().getStringExtra("description"));
                    courseIntent.putExtra("is_paid", courseDescriptionActivity.getIntent().getStringExtra("is_paid"));
                    courseIntent.putExtra("level", courseDescriptionActivity.getIntent().getStringExtra("level"));
                    courseIntent.putExtra("pdftype", courseDescriptionActivity.pdfType);
                    // The description screen stays open under the new one in both paths, unlike
                    // actions 16 and 24.
                    courseDescriptionActivity.activity.startActivity(courseIntent);
                    return;
                }
                Intent listIntent = new Intent(courseDescriptionActivity.activity, CourseListActivity.class);
                listIntent.putExtra("c_id", courseDescriptionActivity.getIntent().getStringExtra("c_id"));
                listIntent.putExtra("category", courseDescriptionActivity.getIntent().getStringExtra("category"));
                listIntent.putExtra("pdftype", courseDescriptionActivity.pdfType);
                courseDescriptionActivity.activity.startActivity(listIntent);
                return;
            case 11:
                ((CourseOrderThankActivity) this.target).onBackPressed();
                return;
            case 12:
                ((DownloadedBookActivity) this.target).finish();
                return;
            case 13:
                ((DownloadedCourseActivity) this.target).finish();
                return;
            case 14:
                ((DownloadedFreePdfActivity) this.target).finish();
                return;
            case 15:
                EbookCategoryActivity ebookCategoryActivity = (EbookCategoryActivity) this.target;
                // Actions 15, 18, 22, 27, 28 and the default each call a single load method on
                // their target and nothing else.
                ebookCategoryActivity.loadEbooks();
                return;
            case 16:
                EbookDescriptionActivity ebookDescriptionActivity = (EbookDescriptionActivity) this.target;
                // c_id, category, type, amount and description are copied from the current Intent,
                // and pdftype comes from the activity's field.
                Intent pdfIntent = new Intent(ebookDescriptionActivity.activity, PdfListActivity.class);
                pdfIntent.putExtra("c_id", ebookDescriptionActivity.getIntent().getStringExtra("c_id"));
                pdfIntent.putExtra("category", ebookDescriptionActivity.getIntent().getStringExtra("category"));
                pdfIntent.putExtra("type", ebookDescriptionActivity.getIntent().getStringExtra("type"));
                pdfIntent.putExtra("amount", ebookDescriptionActivity.getIntent().getStringExtra("amount"));
                pdfIntent.putExtra("description", ebookDescriptionActivity.getIntent().getStringExtra("description"));
                pdfIntent.putExtra("pdftype", ebookDescriptionActivity.pdfType);
                // finish is called before startActivity, so the description screen is gone from
                // the back stack once the PDF list opens.
                ebookDescriptionActivity.finish();
                ebookDescriptionActivity.activity.startActivity(pdfIntent);
                return;
            case 17:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                // All four inputs are copied into the activity's fields before any check, so they
                // hold the latest text even when validation fails.
                feedbackActivity.name = feedbackActivity.nameInput.getText().toString();
                feedbackActivity.mobile = feedbackActivity.mobileInput.getText().toString();
                feedbackActivity.email = feedbackActivity.emailInput.getText().toString();
                feedbackActivity.feedback = feedbackActivity.feedbackInput.getText().toString();
                // Checks run in a fixed order: name, mobile, email, then feedback emptiness and
                // feedback pattern. Only the first failing field gets an error and focus, and the
                // click ends there.
                if (feedbackActivity.name.isEmpty() || !feedbackActivity.name.matches(feedbackActivity.namePattern)) {
                    feedbackActivity.nameInput.setError("Enter Your Name");
                    feedbackActivity.nameInput.requestFocus();
                    return;
                } else if (feedbackActivity.mobile.length() != 10 || !feedbackActivity.mobile.matches(feedbackActivity.mobilePattern)) {
                    feedbackActivity.mobileInput.setError("Enter Valid Mobile Number");
                    feedbackActivity.mobileInput.requestFocus();
                    return;
                } else if (feedbackActivity.email.isEmpty() || !feedbackActivity.email.matches(feedbackActivity.emailPattern)) {
                    feedbackActivity.emailInput.setError("Enter Valid Email ID");
                    feedbackActivity.emailInput.requestFocus();
                    return;
                } else if (feedbackActivity.feedback.isEmpty()) {
                    feedbackActivity.feedbackInput.setError("Write Feedback");
                    feedbackActivity.feedbackInput.requestFocus();
                    return;
                } else if (!feedbackActivity.feedback.matches(feedbackActivity.feedbackPattern)) {
                    feedbackActivity.feedbackInput.setError("Feedback should be contain only alphabets and digits");
                    feedbackActivity.feedbackInput.requestFocus();
                    return;
                } else {
                    // createParams receives the progress dialog. The four validated strings are
                    // sent as name, email, mobile_no and feedback.
                    HashMap feedbackParams = RequestParams.createParams(feedbackActivity.progressDialog);
                    feedbackParams.put("name", String.valueOf(feedbackActivity.name));
                    feedbackParams.put("email", String.valueOf(feedbackActivity.email));
                    feedbackParams.put("mobile_no", String.valueOf(feedbackActivity.mobile));
                    feedbackParams.put("feedback", String.valueOf(feedbackActivity.feedback));
                    // The reply is handled by MultiCallback with code 21, bound to the feedback
                    // activity.
                    new ApiRequest(feedbackActivity.activity, "https://admin.learnportal.example/mobileapp/saveFeedback", feedbackParams, new MultiCallback(21, feedbackActivity)).execute();
                    return;
                }
            case 18:
                MockCategoryActivity mockCategoryActivity = (MockCategoryActivity) this.target;
                mockCategoryActivity.loadMockData();
                return;
            case 19:
                NoInernetActivity noInernetActivity = (NoInernetActivity) this.target;
                // Opens the downloaded-content screen on top. The current screen is not finished.
                noInernetActivity.startActivity(new Intent(noInernetActivity, DownloadedActivity.class));
                return;
            case 20:
                ((PdfCheckoutActivity) this.target).getParams();
                return;
            case 21:
                ((PdfOrderThankActivity) this.target).onBackPressed();
                return;
            case 22:
                QuizCategoryActivity quizCategoryActivity = (QuizCategoryActivity) this.target;
                quizCategoryActivity.loadQuizzes();
                return;
            case 23:
                ((QuizCheckoutActivity) this.target).getParams();
                return;
            case 24:
                Log.e("TAG", "The interstitial wasn't loaded yet.");
                QuizInstructionActivity quizInstructionActivity = (QuizInstructionActivity) this.target;
                // questions and quiz_time come from the activity's fields. The other extras are
                // copied from the current Intent, with its id extra passed on under the key
                // quiz_id.
                Intent quizIntent = new Intent(quizInstructionActivity.activity, QuizQuestionActivity.class);
                quizIntent.putExtra("questions", quizInstructionActivity.questions);
                quizIntent.putExtra("quiz_id", quizInstructionActivity.getIntent().getStringExtra("id"));
                quizIntent.putExtra("quiz_name", quizInstructionActivity.getIntent().getStringExtra("quiz_name"));
                quizIntent.putExtra("negative_mark", quizInstructionActivity.getIntent().getStringExtra("negative_mark"));
                quizIntent.putExtra("positive_mark", quizInstructionActivity.getIntent().getStringExtra("positive_mark"));
                quizIntent.putExtra("quiz_time", quizInstructionActivity.quizTime);
                quizIntent.putExtra("type", quizInstructionActivity.getIntent().getStringExtra("type"));
                // The instruction screen is finished before the question screen starts, so going
                // back from the questions does not return to it.
                quizInstructionActivity.finish();
                quizInstructionActivity.startActivity(quizIntent);
                return;
            case 25:
                ((QuizOrderThankActivity) this.target).onBackPressed();
                return;
            case 26:
                // target here is an ActivityCallback, and the SplashActivity is read from its own
                // target field. checkAppVersion is static and takes that activity as its argument.
                SplashActivity splashActivity = (SplashActivity) ((ActivityCallback) this.target).target;
                SplashActivity.checkAppVersion(splashActivity);
                return;
            case 27:
                VideoCategoryActivity videoCategoryActivity = (VideoCategoryActivity) this.target;
                videoCategoryActivity.loadCategories();
                return;
            case 28:
                CourseFragment courseFragment = (CourseFragment) this.target;
                courseFragment.loadCourses();
                return;
            default:
                // Reached by every action that has no case of its own, including negative values
                // and values above 28.
                PdfFragment pdfFragment = (PdfFragment) this.target;
                pdfFragment.loadPdfs();
                return;
        }
    }

    /**
     * Stores both values without checks, so a wrong pairing shows up only when a click reaches the
     * cast in onClick.
     */
    public ViewClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
