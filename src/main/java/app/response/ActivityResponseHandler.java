/*
 * Turns server replies, task results, menu picks, refresh gestures and a few helper calls into
 * screen updates for the app's activities. One object is built with a numeric type and a target,
 * and every callback switches on that type before casting the target to the class that kind of
 * reply belongs to. Most string replies follow the same path: parse the JSON, append rows to a
 * list the activity owns, attach an adapter or toggle views, then dismiss the activity's progress
 * dialog. The matching onError branch for the same type shows the failure and also dismisses the
 * dialog, so a request normally ends through exactly one of the two methods.
 */
package app.response;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.BooksBuyDataActivity;
import com.beltetec.vivaanclasses.activity.BuyPointsActivity;
import com.beltetec.vivaanclasses.activity.CompanyInfoActivity;
import com.beltetec.vivaanclasses.activity.CourseCheckoutActivity;
import com.beltetec.vivaanclasses.activity.CourseListActivity;
import com.beltetec.vivaanclasses.activity.CourseOrderThankActivity;
import com.beltetec.vivaanclasses.activity.DiscussionActivity;
import com.beltetec.vivaanclasses.activity.EbookCategoryActivity;
import com.beltetec.vivaanclasses.activity.EbookDescriptionActivity;
import com.beltetec.vivaanclasses.activity.ForgotActivity;
import com.beltetec.vivaanclasses.activity.HomeActivity;
import com.beltetec.vivaanclasses.activity.LoginActivity;
import com.beltetec.vivaanclasses.activity.MockCategoryActivity;
import com.beltetec.vivaanclasses.activity.MyCoursesActivity;
import com.beltetec.vivaanclasses.activity.NotificationActivity;
import com.beltetec.vivaanclasses.activity.PdfCheckoutActivity;
import com.beltetec.vivaanclasses.activity.PdfOrderThankActivity;
import com.beltetec.vivaanclasses.activity.ProfileActivity;
import com.beltetec.vivaanclasses.activity.QuizCategoryActivity;
import com.beltetec.vivaanclasses.activity.QuizCheckoutActivity;
import com.beltetec.vivaanclasses.activity.QuizInstructionActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;
import com.beltetec.vivaanclasses.activity.QuizResultActivity;
import com.beltetec.vivaanclasses.activity.ReferAndEarnActivity;
import com.beltetec.vivaanclasses.activity.SignupActivity;
import com.beltetec.vivaanclasses.activity.VideoListActivity;
import com.razorpay.Checkout;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.catalog.CatalogAdapter;
import app.catalog.ContentAdapter;
import app.catalog.MultiTypeAdapter;
import app.catalog.QuizListAdapter;
import app.dashboard.CourseFragment;
import app.dashboard.HomeFragment;
import app.dashboard.PdfFragment;
import app.dashboard.QuizFragment;
import app.listeners.NotificationRefreshRunnable;
import app.model.BookCategoryItem;
import app.model.NotificationItem;
import app.model.ExpiringItem;
import app.model.PdfItem;
import app.model.Question;
import app.model.QuizItem;
import app.model.ReplyThread;
import app.model.VideoItem;
import database.CartDatabase;
import data.ResultCallback;
import app.welrano.callback.SnackbarHelper;
import app.ui.events.CoinBalanceCallback;
import app.utils.ProgressDialogHelper;
import encoders.JsonDataEncoderBuilder;
import encoders.JsonValueObjectEncoderContext;
import material.BaseTransientBottomBar;
import material.NavigationBarView;

/**
 * Implements six unrelated listener interfaces so that a single class can be registered wherever
 * any of them is needed. Each instance only ever receives the callback its type was chosen for;
 * the other methods would cast the target to a class it is not and throw ClassCastException.
 */
public final class ActivityResponseHandler implements MenuBuilder.Callback,
        ResultCallback,
        OnCompleteListener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener,
        Response.Listener<NetworkResponse> {

    /**
     * Selects the branch in every callback. The values handled here are 7–20, 23–26 and 29, but
     * each method's default branch catches all others and assumes its own target class, so a new
     * type must be added to every method that will receive it.
     */
    public final int type;
    /**
     * Held as a plain Object and cast on each use, so the pairing of type and target is checked
     * only when a callback arrives, never at construction.
     */
    public final Object target;

    /**
     * Both fields are final, so a handler stays bound to one screen and one reply kind for its
     * lifetime; a new request with a different kind needs a new instance.
     */
    public ActivityResponseHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * String replies arrive here from the ResultCallback side. Apart from the kinds that open
     * another screen, nearly every branch ends by dismissing the target's progress dialog outside
     * its try block, so the dialog closes whether parsing succeeds or throws JSONException.
     */
    @Override
    public void onResponse(String response) {
        // Kinds 7 and 11–24 and 29 are delegated to private methods below; 8, 10, 25 and 26 are
        // handled inline, and every unlisted value is treated as a SignupActivity reply.
        switch (type) {
            case 7:
                handleBookBuyResponse(response);
                break;
            case 8: {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A result of "1" shows a fixed success text; any other value shows the
                    // server's own "messages" string, so the reply must carry "messages" whenever
                    // it is not a success or getString throws and no toast appears.
                    Toast.makeText((BuyPointsActivity) target, jsonObject.getString("result").equals("1") ? "Coins Added Successfully!" : jsonObject.getString("messages"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((BuyPointsActivity) target).progressDialog.dismiss();
                break;
            }
            case 10: {
                try {
                    JSONObject object = new JSONObject(response);
                    // The "data" field is HTML and is rendered with a null base URL, so relative
                    // links or images inside it have no base to resolve against.
                    String about_us = object.getString("data");
                    ((CompanyInfoActivity) target).webView.loadDataWithBaseURL(null, about_us, "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((CompanyInfoActivity) target).progressDialog.dismiss();
                break;
            }
            case 11:
                handleCourseCheckoutResponse(response);
                break;
            case 12:
                loadCourseList(response);
                break;
            case 13:
                loadEbookCategories(response);
                break;
            case 14:
                handleForgotResponse(response);
                break;
            case 18:
                loadMyCourses(response);
                break;
            case 19:
                loadNotifications(response);
                break;
            case 20:
                handlePdfCheckoutResponse(response);
                break;
            case 29:
                loadDiscussions(response);
                break;
            case 23:
                startQuizPayment(response);
                break;
            case 24:
                loadQuizQuestions(response);
                break;
            case 25:
                try {
                    JSONObject object = new JSONObject(response);

                    // The launching intent must carry an "amount" extra. An empty value means the
                    // price and title come from the reply; any other value, for example "99", is
                    // used as is together with the intent's "category" as title.
                    if (((QuizListActivity) target).getIntent().getStringExtra("amount").equals("")) {
                        ((QuizListActivity) target).amountFlag = object.getString("amount");
                        ((QuizListActivity) target).getSupportActionBar().setTitle(
                                object.getString("category"));
                    } else {
                        ((QuizListActivity) target).amountFlag = ((QuizListActivity) target).getIntent().getStringExtra("amount");
                        ((QuizListActivity) target).getSupportActionBar().setTitle(
                                ((QuizListActivity) target).getIntent().getStringExtra("category"));
                    }

                    ((QuizListActivity) target).buyButton.setText("unlock all quiz in \u20b9 " + ((QuizListActivity) target).amountFlag);
                    // Each quiz is appended both to quizList and, as a one-key object holding only
                    // its id, to quizArray, so the two stay in the same order. Neither is cleared
                    // first, so a second reply for the same screen adds its rows after the first.
                    JSONArray quizzes = object.getJSONArray("quiz");
                    for (int i = 0; i < quizzes.length(); i++) {
                        JSONObject quizObj = quizzes.getJSONObject(i);
                        ((QuizListActivity) target).quizList.add(new QuizItem(
                                quizObj.getString("id"),
                                quizObj.getString("title"),
                                quizObj.getString("description"),
                                quizObj.getString("image"),
                                quizObj.getString("quiz_time"),
                                quizObj.getString("negative_mark"),
                                quizObj.getString("positive_mark"),
                                quizObj.getString("price"),
                                quizObj.getString("is_paid"),
                                quizObj.getString("is_result"),
                                quizObj.getString("result_date")));
                        JSONObject quizObject = new JSONObject();
                        quizObject.put("quiz_id", quizObj.getString("id"));
                        ((QuizListActivity) target).quizArray.put(quizObject);

                        // The server sends the literal text "null" for quizzes that are not paid.
                        // Any other value sets typeFlag to "1", and nothing here sets it back, so
                        // one paid quiz marks the whole list.
                        if (!quizObj.getString("is_paid").equals("null")) {
                            ((QuizListActivity) target).typeFlag = "1";
                        }
                    }
                    // The adapter is only built when at least one quiz was parsed; it shares the
                    // activity's list object rather than a copy, and takes type, c_id and category
                    // from the intent that opened the screen.
                    if (((QuizListActivity) target).quizList.size() > 0) {
                        ((QuizListActivity) target).emptyLayout.setVisibility(View.GONE);
                        // Each field is assigned before the adapter is handed to the RecyclerView,
                        // so the adapter has its context, list, database and dialog before it
                        // first binds a row.
                        final QuizListAdapter adapter = new QuizListAdapter();
                        adapter.context = ((QuizListActivity) target).activity;
                        adapter.quizList = ((QuizListActivity) target).quizList;
                        adapter.type = ((QuizListActivity) target).getIntent().getStringExtra("type");
                        adapter.categoryId = ((QuizListActivity) target).getIntent().getStringExtra("c_id");
                        adapter.subjectId = ((QuizListActivity) target).getIntent().getStringExtra("category");
                        adapter.cartDatabase = new CartDatabase(((QuizListActivity) target).activity);
                        adapter.dialog = ProgressDialogHelper.createProgressDialog(((QuizListActivity) target).activity);
                        adapter.messageHelper = new SnackbarHelper(24);
                        ((QuizListActivity) target).adapter = adapter;
                        ((QuizListActivity) target).recyclerView.setAdapter(((QuizListActivity) target).adapter);
                        ((QuizListActivity) target).updateVisibility();
                    } else {
                        ((QuizListActivity) target).emptyText.setVisibility(View.VISIBLE);
                        ((QuizListActivity) target).emptyText.setText("No Record Found");
                        ((QuizListActivity) target).emptyLayout.setVisibility(View.VISIBLE);
                    }
                    ((QuizListActivity) target).progressDialog.dismiss();
                } catch (JSONException e) {
                    // On a parse failure the rows added before the bad one stay in quizList and
                    // quizArray, and the dialog is still dismissed on the next line.
                    e.printStackTrace();
                }
                ((QuizListActivity) target).progressDialog.dismiss();
                break;
            // Kind 26 reads a result code into unusedText3 and uses it to choose which parts of
            // QuizResultActivity become visible.
            case 26:
                try {
                    // Only "result" is needed for every code; "rank", "total_user" and
                    // "result_date" are read only in the branch that shows them.
                    JSONObject object = new JSONObject(response);
                    ((QuizResultActivity) target).unusedText3 = object.getString("result");

                    // "3" shows the rank as rank/total, for example "4/120", plus the chart; "2"
                    // shows only the result date; "1" shows only the chart; "0" shows nothing; any
                    // other value replaces the title with an error.
                    if (((QuizResultActivity) target).unusedText3.equals("3")) {
                        ((QuizResultActivity) target).showRank = true;
                        ((QuizResultActivity) target).rank = object.getString("rank");
                        ((QuizResultActivity) target).totalUsers = object.getString("total_user");
                        ((QuizResultActivity) target).rankView.setText(((QuizResultActivity) target).rank + "/" + ((QuizResultActivity) target).totalUsers);
                        ((QuizResultActivity) target).rankLayout.setVisibility(View.VISIBLE);
                        ((QuizResultActivity) target).chartScroll.setVisibility(View.VISIBLE);
                    } else if (((QuizResultActivity) target).unusedText3.equals("2")) {
                        ((QuizResultActivity) target).unusedText4 = object.getString("result_date");
                        ((QuizResultActivity) target).dateView.setText(((QuizResultActivity) target).unusedText4);
                        ((QuizResultActivity) target).resultScroll.setVisibility(View.VISIBLE);
                    } else if (((QuizResultActivity) target).unusedText3.equals("1")) {
                        ((QuizResultActivity) target).chartScroll.setVisibility(View.VISIBLE);
                    } else if (((QuizResultActivity) target).unusedText3.equals("0")) {
                        // nothing to show for this state
                    } else
                        ((QuizResultActivity) target).titleView.setText("Something went wrong.");
                    ((QuizResultActivity) target).progressDialog.dismiss();
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks a key its branch needs, ends here with
                    // the same generic title and a dismissed dialog.
                    e.printStackTrace();
                    ((QuizResultActivity) target).titleView.setText("Something went wrong.");
                    ((QuizResultActivity) target).progressDialog.dismiss();
                }
                break;
            // The fallback treats the target as SignupActivity, so any type without its own case
            // must be a signup handler.
            default:
                try {
                    JSONObject object = new JSONObject(response);
                    // "-1" and "-2" give the same already-registered message; "1" logs the user
                    // in; any other result shows nothing, though the dialog is still dismissed
                    // below.
                    if (object.getString("result").equals("-1")) {
                        ((SignupActivity) target).messageHelper.showMessage(((SignupActivity) target).rootLayout, "Already Created Account. Please Login Now.");
                    } else if (object.getString("result").equals("-2")) {
                        ((SignupActivity) target).messageHelper.showMessage(((SignupActivity) target).rootLayout, "Already Created Account. Please Login Now.");
                    } else if (object.getString("result").equals("1")) {
                        // All six user fields must be present; a missing one throws before
                        // saveUser runs, so a partial profile is never stored.
                        JSONObject data = object.getJSONObject("data");
                        String id = data.getString("id");
                        String user_photo = data.getString("user_photo");
                        String name = data.getString("name");
                        String mobile_no = data.getString("mobile_no");
                        String email = data.getString("email");
                        String own_referal = data.getString("own_referal");
                        ((SignupActivity) target).sessionManager.saveUser(id, user_photo, name, mobile_no, email, own_referal, ((SignupActivity) target).deviceId);
                        ((SignupActivity) target).sessionManager.setStatus("");
                        // The "menu" extra decides where signup continues: "0" opens
                        // VideoListActivity, "3" QuizListActivity, "4" EbookDescriptionActivity,
                        // and anything else HomeActivity. The intent must carry "menu" or equals
                        // throws a NullPointerException.
                        if (((SignupActivity) target).getIntent().getStringExtra("menu").equals("0")) {
                            // finish is called before startActivity, so the signup screen is
                            // removed from the back stack and Back from the next screen does not
                            // return to it.
                            Intent intent = new Intent(((SignupActivity) target).signupActivity, VideoListActivity.class)
                                    .putExtra("c_id", ((SignupActivity) target).getIntent().getStringExtra("c_id"))
                                    .putExtra("category", ((SignupActivity) target).getIntent().getStringExtra("category"));
                            ((SignupActivity) target).finish();
                            ((SignupActivity) target).startActivity(intent);
                        } else if (((SignupActivity) target).getIntent().getStringExtra("menu").equals("3")) {
                            // The five extras are forwarded unchanged; QuizListActivity's kind-25
                            // branch then reads "amount", and an empty one there makes it take the
                            // price from the server.
                            Intent intent = new Intent(((SignupActivity) target).signupActivity, QuizListActivity.class)
                                    .putExtra("c_id", ((SignupActivity) target).getIntent().getStringExtra("c_id"))
                                    .putExtra("category", ((SignupActivity) target).getIntent().getStringExtra("category"))
                                    .putExtra("type", ((SignupActivity) target).getIntent().getStringExtra("type"))
                                    .putExtra("amount", ((SignupActivity) target).getIntent().getStringExtra("amount"))
                                    .putExtra("description", ((SignupActivity) target).getIntent().getStringExtra("description"));
                            ((SignupActivity) target).finish();
                            ((SignupActivity) target).signupActivity.startActivity(intent);
                        } else if (((SignupActivity) target).getIntent().getStringExtra("menu").equals("4")) {
                            // Forwards the same five extras as the quiz route, so the ebook screen
                            // gets the item it was opened for before signup.
                            Intent intent = new Intent(((SignupActivity) target).signupActivity, EbookDescriptionActivity.class)
                                    .putExtra("c_id", ((SignupActivity) target).getIntent().getStringExtra("c_id"))
                                    .putExtra("category", ((SignupActivity) target).getIntent().getStringExtra("category"))
                                    .putExtra("type", ((SignupActivity) target).getIntent().getStringExtra("type"))
                                    .putExtra("amount", ((SignupActivity) target).getIntent().getStringExtra("amount"))
                                    .putExtra("description", ((SignupActivity) target).getIntent().getStringExtra("description"));
                            ((SignupActivity) target).finish();
                            ((SignupActivity) target).signupActivity.startActivity(intent);
                        } else {
                            // No extras are forwarded on the default route, so the home screen
                            // opens fresh.
                            Intent intent = new Intent(((SignupActivity) target).signupActivity, HomeActivity.class);
                            ((SignupActivity) target).finish();
                            ((SignupActivity) target).startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((SignupActivity) target).progressDialog.dismiss();
                break;
        }
    }

    /**
     * Failures for each kind land here with the message text; each branch uses the target's own
     * view and helper to show it, mirroring the success branch of the same type.
     */
    @Override
    public void onError(String message) {
        // Kind 7 is the one branch that only shows a toast and touches no dialog.
        switch (type) {
            case 10:
                ((CompanyInfoActivity) target).progressDialog.dismiss();
                Snackbar.make(((CompanyInfoActivity) target).layout, message, Snackbar.LENGTH_LONG).show();
                break;
            case 14:
                ((ForgotActivity) target).progressDialog.dismiss();
                ((ForgotActivity) target).utils.showMessage(((ForgotActivity) target).layout, message);
                break;
            case 18:
                ((MyCoursesActivity) target).messageHelper.showMessage(((MyCoursesActivity) target).rootLayout, message);
                ((MyCoursesActivity) target).progressDialog.dismiss();
                break;
            case 7:
                Toast.makeText(((BooksBuyDataActivity) target), "Error: " + message, Toast.LENGTH_LONG).show();
                break;
            case 8:
                ((BuyPointsActivity) target).progressDialog.dismiss();
                ((BuyPointsActivity) target).utils.showMessage(((BuyPointsActivity) target).context, message);
                break;
            case 11:
                ((CourseCheckoutActivity) target).progressDialog.dismiss();
                ((CourseCheckoutActivity) target).utils.showMessage(((CourseCheckoutActivity) target).layout, message);
                break;
            case 12:
                ((CourseListActivity) target).titleText.setVisibility(View.VISIBLE);
                ((CourseListActivity) target).titleText.setText(message);
                ((CourseListActivity) target).emptyLayout.setVisibility(View.VISIBLE);
                ((CourseListActivity) target).contentLayout.setVisibility(View.GONE);
                ((CourseListActivity) target).swipeRefresh.post(() -> ((CourseListActivity) target).swipeRefresh.setRefreshing(false));
                ((CourseListActivity) target).progressDialog.dismiss();
                break;
            case 13:
                ((EbookCategoryActivity) target).titleText.setVisibility(View.VISIBLE);
                ((EbookCategoryActivity) target).titleText.setText(message);
                ((EbookCategoryActivity) target).emptyLayout.setVisibility(View.VISIBLE);
                ((EbookCategoryActivity) target).swipeRefresh.post(() -> ((EbookCategoryActivity) target).swipeRefresh.setRefreshing(false));
                ((EbookCategoryActivity) target).progressDialog.dismiss();
                break;
            case 19:
                ((NotificationActivity) target).swipeRefreshLayout.post(new NotificationRefreshRunnable((NotificationActivity) target, 1));
                ((NotificationActivity) target).errorText.setVisibility(View.VISIBLE);
                ((NotificationActivity) target).errorText.setText(message);
                ((NotificationActivity) target).progressDialog.dismiss();
                break;
            case 29:
                ((DiscussionActivity) target).titleText.setVisibility(View.VISIBLE);
                ((DiscussionActivity) target).titleText.setText(message);
                ((DiscussionActivity) target).progressDialog.dismiss();
                break;
            case 20:
                ((PdfCheckoutActivity) target).progressDialog.dismiss();
                ((PdfCheckoutActivity) target).toastHelper.showMessage(((PdfCheckoutActivity) target).rootLayout, message);
                break;
            case 23:
                ((QuizCheckoutActivity) target).progressDialog.dismiss();
                ((QuizCheckoutActivity) target).helper.showMessage(((QuizCheckoutActivity) target).activity, message);
                break;
            case 24:
                ((QuizInstructionActivity) target).progressDialog.dismiss();
                ((QuizInstructionActivity) target).messageText.setText(message);
                ((QuizInstructionActivity) target).messageText.setVisibility(View.VISIBLE);
                break;
            case 25:
                ((QuizListActivity) target).emptyText.setVisibility(View.VISIBLE);
                ((QuizListActivity) target).emptyText.setText(message);
                ((QuizListActivity) target).emptyLayout.setVisibility(View.VISIBLE);
                ((QuizListActivity) target).progressDialog.dismiss();
                break;
            case 26:
                ((QuizResultActivity) target).titleView.setText(message);
                ((QuizResultActivity) target).progressDialog.dismiss();
                break;
            default:
                ((SignupActivity) target).progressDialog.dismiss();
                ((SignupActivity) target).messageHelper.showMessage(((SignupActivity) target).rootLayout, message);
                break;
        }
    }

    @Override
    public void onResponse(NetworkResponse networkResponse) {
        // The raw body is logged before parsing so the reply can be inspected even when it is not
        // JSON.
        Log.e("response_image", new String(networkResponse.data));

        // Clear the request cache.
        ((ProfileActivity) target).requestQueue.getCache().clear();

        try {
            // JSONTokener peeks at the first value so that a bare text body is compared as text
            // below instead of making the JSONObject constructor throw.
            if (new JSONTokener(new String(networkResponse.data)).nextValue() instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(new String(networkResponse.data));
                // On result "1" the new image path is saved under "image" with commit, which
                // writes synchronously, and then shown at once; any other result shows a failure
                // message and keeps the old image.
                if (jsonObject.getString("result").equals("1")) {
                    String url = jsonObject.getString("url");
                    ((ProfileActivity) target).session.editor.putString("image", url);
                    ((ProfileActivity) target).session.editor.commit();
                    ((ProfileActivity) target).profileImage.setImageURI(Uri.parse(app.network.ApiRequest.url("https://admin.app.example/" + url)));
                } else {
                    ((ProfileActivity) target).utils.showMessage(((ProfileActivity) target).activity, "Failed to update image");
                }
            } else {
                // A raw body of "100" logs the session out; "200" and every other non-JSON body
                // show the same generic message.
                if (new String(networkResponse.data).equals("200")) {
                    ((ProfileActivity) target).utils.showMessage(((ProfileActivity) target).activity, "Something went wrong.");
                } else if (new String(networkResponse.data).equals("100")) {
                    ((ProfileActivity) target).session.logout();
                } else {
                    ((ProfileActivity) target).utils.showMessage(((ProfileActivity) target).activity, "Something went wrong.");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((ProfileActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 13: fills EbookCategoryActivity's ebooks list from the reply's "pdf" array and shows it
     * as a grid of categories.
     */
    private void loadEbookCategories(String response) {
        try {
            ((EbookCategoryActivity) target).swipeRefresh.setVisibility(View.VISIBLE);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("pdf");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                // "childs" is optional: a category without it is stored with null, while every
                // other key here is required.
                JSONArray childs = null;
                if (object.has("childs"))
                    childs = object.getJSONArray("childs");

                // not stored, but a missing key still fails the parse
                object.getString("menu");
                ((EbookCategoryActivity) target).ebooks.add(new BookCategoryItem(
                        object.getString("c_id"),
                        object.getString("category"),
                        object.getString("image"),
                        object.getString("price"),
                        object.getString("description"),
                        childs));
            }
            // The adapter is only attached when the list is non-empty, but the empty layout is
            // hidden either way, so an empty reply leaves a blank list with no empty message.
            if (((EbookCategoryActivity) target).ebooks.size() > 0) {
                // The "1" and "book" arguments are passed as they stand; the same ContentAdapter
                // class serves video and quiz lists through its other constructor.
                final ContentAdapter adapter = new ContentAdapter(((EbookCategoryActivity) target).activity, "1", "book");
                adapter.items = ((EbookCategoryActivity) target).ebooks;
                ((EbookCategoryActivity) target).ebookRecycler.setAdapter(adapter);
            }
            ((EbookCategoryActivity) target).emptyLayout.setVisibility(View.GONE);
            ((EbookCategoryActivity) target).swipeRefresh.post(() -> ((EbookCategoryActivity) target).swipeRefresh.setRefreshing(false));
            ((EbookCategoryActivity) target).progressDialog.dismiss();
        } catch (JSONException e) {
            // The refresh stop and dismissal after the try repeat the ones inside it, so they also
            // run when parsing fails; on success they simply run twice.
            e.printStackTrace();
        }
        ((EbookCategoryActivity) target).swipeRefresh.post(() -> ((EbookCategoryActivity) target).swipeRefresh.setRefreshing(false));
        ((EbookCategoryActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 12: the reply holds three arrays, "video", "pdf" and "quiz", each parsed into its own
     * list and shown in its own RecyclerView in that order.
     */
    private void loadCourseList(String response) {
        try {
            ((CourseListActivity) target).swipeRefresh.setVisibility(View.VISIBLE);
            JSONObject object = new JSONObject(response);
            // A missing "video" array throws before anything is shown. A missing "pdf" or "quiz"
            // array throws after the earlier sections already have adapters, so they stay on
            // screen while the content layout is left as it was.
            JSONArray videos = object.getJSONArray("video");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject jsonObject = videos.getJSONObject(i);
                // not stored, but a missing key still fails the parse
                jsonObject.getString("id");
                ((CourseListActivity) target).videos.add(new VideoItem(
                        jsonObject.getString("title"),
                        jsonObject.getString("link")));
            }
            if (((CourseListActivity) target).videos.size() > 0) {
                // The int argument picks the adapter's layout: 1 for videos, with the intent's
                // category, and 0 for quizzes below.
                ContentAdapter adapter = new ContentAdapter(1, ((CourseListActivity) target).activity, ((CourseListActivity) target).getIntent().getStringExtra("category"));
                adapter.items = ((CourseListActivity) target).videos;
                ((CourseListActivity) target).videoRecycler.setAdapter(adapter);
            }
            // PDF rows get a fixed "0" and "null" for their last two fields, so the list treats
            // every course PDF the same way.
            JSONArray pdfs = object.getJSONArray("pdf");
            for (int i = 0; i < pdfs.length(); i++) {
                JSONObject jsonObject = pdfs.getJSONObject(i);
                // not stored, but missing keys still fail the parse
                jsonObject.getString("pdf_url");
                jsonObject.getString("image");
                ((CourseListActivity) target).pdfs.add(new PdfItem(
                        jsonObject.getString("id"),
                        jsonObject.getString("pdf_title"),
                        jsonObject.getString("pdf_link"),
                        "0",
                        "null"));
            }
            if (((CourseListActivity) target).pdfs.size() > 0) {
                // pdfType and the intent's c_id go to the adapter so it knows which course these
                // PDFs belong to.
                CatalogAdapter adapter = new CatalogAdapter(((CourseListActivity) target).activity, ((CourseListActivity) target).pdfType, ((CourseListActivity) target).getIntent().getStringExtra("c_id"));
                adapter.items = ((CourseListActivity) target).pdfs;
                ((CourseListActivity) target).pdfRecycler.setAdapter(adapter);
            }
            // Quizzes in a course are stored with price "0" and is_paid "null", the same text the
            // quiz list reads as not paid, so they are not handled as paid items.
            JSONArray quizzes = object.getJSONArray("quiz");
            for (int i = 0; i < quizzes.length(); i++) {
                JSONObject quizObj = quizzes.getJSONObject(i);
                ((CourseListActivity) target).quizzes.add(new QuizItem(
                        quizObj.getString("id"),
                        quizObj.getString("title"),
                        quizObj.getString("description"),
                        quizObj.getString("image"),
                        quizObj.getString("quiz_time"),
                        quizObj.getString("negative_mark"),
                        quizObj.getString("positive_mark"),
                        "0",
                        "null",
                        quizObj.getString("is_result"),
                        quizObj.getString("result_date")));
            }
            if (((CourseListActivity) target).quizzes.size() > 0) {
                final ContentAdapter adapter = new ContentAdapter(0, ((CourseListActivity) target).activity, "0");
                adapter.items = ((CourseListActivity) target).quizzes;
                ((CourseListActivity) target).quizRecycler.setAdapter(adapter);
            }
            ((CourseListActivity) target).emptyLayout.setVisibility(View.GONE);
            ((CourseListActivity) target).contentLayout.setVisibility(View.VISIBLE);
            ((CourseListActivity) target).swipeRefresh.post(() -> ((CourseListActivity) target).swipeRefresh.setRefreshing(false));
            ((CourseListActivity) target).progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CourseListActivity) target).swipeRefresh.post(() -> ((CourseListActivity) target).swipeRefresh.setRefreshing(false));
        ((CourseListActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 14: "-1", "-2" and "-3" each show their own message; "1" hides the send-OTP step and
     * shows the login form; any other result changes nothing visible.
     */
    private void handleForgotResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getString("result").equals("-1")) {
                ((ForgotActivity) target).utils.showMessage(((ForgotActivity) target).layout, "You are not registered with this mobile number.");
            } else if (object.getString("result").equals("-2")) {
                ((ForgotActivity) target).utils.showMessage(((ForgotActivity) target).layout, "Already Created Account. Please Login Now.");
            } else if (object.getString("result").equals("-3")) {
                ((ForgotActivity) target).utils.showMessage(((ForgotActivity) target).layout, "Your account is unverified. Contact to our team.");
            } else if (object.getString("result").equals("1")) {
                ((ForgotActivity) target).sendOtpLayout.setVisibility(View.GONE);
                ((ForgotActivity) target).loginLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((ForgotActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 18: builds an ExpiringItem per purchased course from the "course" array, with id,
     * category, image and expiry date.
     */
    private void loadMyCourses(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("course");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ExpiringItem course = new ExpiringItem();
                course.id = obj.getString("c_id");
                course.category = obj.getString("category");
                course.image = obj.getString("image");
                course.expiryDate = obj.getString("expiry_date");
                ((MyCoursesActivity) target).courses.add(course);
            }
            // With at least one course the list is shown through MultiTypeAdapter, whose 0
            // argument picks its layout.
            if (((MyCoursesActivity) target).courses.size() > 0) {
                MultiTypeAdapter adapter = new MultiTypeAdapter(((MyCoursesActivity) target).myCoursesActivity, 0);
                adapter.items = ((MyCoursesActivity) target).courses;
                ((MyCoursesActivity) target).recyclerView.setAdapter(adapter);
            } else {
                // With no courses an empty c_id extra shows the no-course text; a non-empty one,
                // say "12", skips this screen and opens that course's CourseListActivity instead,
                // with pdftype "course".
                if (((MyCoursesActivity) target).getIntent().getStringExtra("c_id").equals("")) {
                    ((MyCoursesActivity) target).recyclerView.setVisibility(View.GONE);
                    ((MyCoursesActivity) target).noCourseText.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(((MyCoursesActivity) target).myCoursesActivity, CourseListActivity.class)
                            .putExtra("c_id", ((MyCoursesActivity) target).getIntent().getStringExtra("c_id"))
                            .putExtra("category", ((MyCoursesActivity) target).getIntent().getStringExtra("category"));
                    intent.putExtra("pdftype", "course");
                    ((MyCoursesActivity) target).finish();
                    ((MyCoursesActivity) target).startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((MyCoursesActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 7: shows the reply's "messages" text and closes the screen; this kind has no progress
     * dialog to dismiss, and on a parse failure the screen stays open.
     */
    private void handleBookBuyResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Toast.makeText(((BooksBuyDataActivity) target), jsonObject.getString("messages"), Toast.LENGTH_LONG).show();
            ((BooksBuyDataActivity) target).finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 19: replaces the notification list and resets the unread count.
     */
    private void loadNotifications(String response) {
        try {
            ((NotificationActivity) target).notifications.clear();
            JSONObject object = new JSONObject(response);
            JSONArray jsonArray = object.getJSONArray("notifications");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject message = jsonArray.getJSONObject(i);
                // not stored, but missing keys still fail the parse
                message.getString("id");
                message.getString("type");
                // All fourteen keys must exist in every notification, even those that do not apply
                // to its kind; a single missing key stops the whole list.
                NotificationItem notification = new NotificationItem(
                        message.getString("video_title"),
                        message.getString("video_link"),
                        message.getString("pdf_title"),
                        message.getString("pdf_id"),
                        message.getString("quiz_title"),
                        message.getString("quiz_id"),
                        message.getString("course_title"),
                        message.getString("course_cid"),
                        message.getString("title"),
                        message.getString("message"),
                        message.getString("image"),
                        message.getString("url"),
                        message.getString("menu"),
                        message.getString("date"));
                ((NotificationActivity) target).notifications.add(notification);
            }
            if (((NotificationActivity) target).notifications.size() > 0) {
                ((NotificationActivity) target).errorText.setVisibility(View.GONE);
                ((NotificationActivity) target).notificationAdapter.items = ((NotificationActivity) target).notifications;
                ((NotificationActivity) target).recyclerView.setAdapter(((NotificationActivity) target).notificationAdapter);
                ((NotificationActivity) target).emptyText.setVisibility(View.GONE);
            } else {
                ((NotificationActivity) target).emptyText.setVisibility(View.VISIBLE);
            }
            ((NotificationActivity) target).session.editor.putString("notif_count", "0");
            ((NotificationActivity) target).session.editor.commit();
            ((NotificationActivity) target).progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            ((NotificationActivity) target).progressDialog.dismiss();
        }
        ((NotificationActivity) target).swipeRefreshLayout.post(new NotificationRefreshRunnable((NotificationActivity) target, 1));
    }

    /**
     * Kind 29: the discussions of DiscussionActivity, each a ReplyThread (id, writer, question,
     * date) whose replies are its comments, each with its replies, as CommentReplyActivity shows them.
     */
    private void loadDiscussions(String response) {
        // Cast once into a local, so the rest of the method uses DiscussionActivity fields
        // directly.
        DiscussionActivity activity = (DiscussionActivity) target;
        try {
            // Cleared first, so each reply fully replaces the list shown before.
            activity.discussions.clear();
            JSONArray list = new JSONObject(response).getJSONArray("discussions");
            for (int i = 0; i < list.length(); i++) {
                JSONObject discussion = list.getJSONObject(i);
                // The discussion's own text is under "question", a comment's under "comment" and a
                // reply's under "reply"; the textKey argument selects which.
                ReplyThread thread = replyThread(discussion.getString("id"), discussion, "question");
                JSONArray comments = discussion.getJSONArray("comments");
                for (int j = 0; j < comments.length(); j++) {
                    JSONObject comment = comments.getJSONObject(j);
                    ReplyThread commentThread = replyThread(comment.getString("id"), comment, "comment");
                    JSONArray replies = comment.getJSONArray("replies");
                    for (int k = 0; k < replies.length(); k++) {
                        // Replies take their parent comment's commentId rather than an id of their
                        // own, so a reply is tied to the comment it answers.
                        commentThread.replies.add(replyThread(commentThread.commentId, replies.getJSONObject(k), "reply"));
                    }
                    thread.replies.add(commentThread);
                }
                activity.discussions.add(thread);
            }
            activity.titleText.setVisibility(View.GONE);
            // The empty text is shown only when the reply had no discussions; titleText, which
            // onError uses for failures, is hidden on every successful parse.
            activity.emptyText.setVisibility(activity.discussions.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter is not rebuilt here; it is told to redraw after the list changes.
            activity.discussionAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    /** A row of the discussions reply: its writer's name and photo, its text under textKey, its date and time. */
    private static ReplyThread replyThread(String commentId, JSONObject row, String textKey) throws JSONException {
        // The replies list starts empty; loadDiscussions fills it for questions and comments and
        // leaves it empty for replies.
        ReplyThread thread = new ReplyThread(commentId, new ArrayList());
        thread.name = row.getString("name");
        thread.avatar = row.getString("user_photo");
        thread.comment = row.getString(textKey);
        thread.date = row.getString("date");
        // "time" is the one optional field: optString returns an empty string when it is missing,
        // where the other getString calls would throw.
        thread.time = row.optString("time");
        return thread;
    }

    /**
     * Kind 20: "-1" shows an error; "1" completes the PDF order and opens the thank-you screen;
     * any other result only dismisses the dialog.
     */
    private void handlePdfCheckoutResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equals("-1")) {
                ((PdfCheckoutActivity) target).toastHelper.showMessage(((PdfCheckoutActivity) target).rootLayout, "Some error found.");
            } else if (jsonObject.getString("result").equals("1")) {
                Intent intent = new Intent(((PdfCheckoutActivity) target).activity, PdfOrderThankActivity.class);
                // The "pdf_cart" table is emptied only when the "paid_for" extra is not "1", so a
                // checkout with "1" leaves the cart rows in place.
                if (!((PdfCheckoutActivity) target).getIntent().getStringExtra("paid_for").equals("1")) {
                    SQLiteDatabase db = ((PdfCheckoutActivity) target).sessionHelper.getWritableDatabase(); //get the writable database
                    // Passing null for the where clause deletes every row in the table.
                    db.delete("pdf_cart", null, null);
                    db.close();
                }
                ((PdfCheckoutActivity) target).finish();
                ((PdfCheckoutActivity) target).startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PdfCheckoutActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 11: the same flow for courses, but every result other than "1" shows a message, and the
     * cleared table is "course_cart".
     */
    private void handleCourseCheckoutResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("result").equals("1")) {
                if (!((CourseCheckoutActivity) target).getIntent().getStringExtra("paid_for").equals("1")) {
                    SQLiteDatabase db = ((CourseCheckoutActivity) target).sessionManager.getWritableDatabase(); //get the writable database
                    db.delete("course_cart", null, null);
                    db.close();
                }
                // The thank-you screen is created before finish, and startActivity runs after it,
                // so the checkout screen is not on the back stack.
                Intent intent = new Intent(((CourseCheckoutActivity) target).activity, CourseOrderThankActivity.class);
                ((CourseCheckoutActivity) target).finish();
                ((CourseCheckoutActivity) target).startActivity(intent);
            } else {
                ((CourseCheckoutActivity) target).utils.showMessage(((CourseCheckoutActivity) target).layout, "something went wrong.");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((CourseCheckoutActivity) target).progressDialog.dismiss();
    }

    /**
     * Kind 23: the reply gives a payment order id and key id, which are used to open the Razorpay
     * Checkout for the quiz amount.
     */
    private void startQuizPayment(String response) {
        try {
            JSONObject object = new JSONObject(response);
            ((QuizCheckoutActivity) target).orderId = object.getString("orderid");
            // Preload is called before the Checkout object is built, so its resources start
            // loading before open.
            Checkout.preload(((QuizCheckoutActivity) target).getApplicationContext());
            Checkout checkout = new Checkout();
            checkout.setKeyID(object.getString("keyid"));
            checkout.setImage(R.drawable.toolbar_logo);

            JSONObject options = new JSONObject();
            options.put("name", ((QuizCheckoutActivity) target).getResources().getString(R.string.app_name));
            options.put("description", "Quizzes");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("order_id", ((QuizCheckoutActivity) target).orderId);
            options.put("currency", "INR");
            // The amount is multiplied by 100 to give the smallest currency unit: an amount of
            // "49.5" becomes 4950.0, sent as the string "4950.0". A non-numeric amount throws
            // NumberFormatException, which the JSONException catch does not handle.
            options.put("amount", String.valueOf(Double.parseDouble(((QuizCheckoutActivity) target).amount) * 100));
            checkout.open(((QuizCheckoutActivity) target), options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((QuizCheckoutActivity) target).progressDialog.dismiss();

    }

    /**
     * Kind 24: loads the questions for QuizInstructionActivity and, if there are any, shows the
     * instructions and the start button.
     */
    private void loadQuizQuestions(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("quiz_question");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ((QuizInstructionActivity) target).questions.add(new Question(
                        obj.getString("id"),
                        obj.getString("question"),
                        obj.getString("image"),
                        obj.getString("option1"),
                        obj.getString("option2"),
                        obj.getString("option3"),
                        obj.getString("option4"),
                        obj.getString("option5"),
                        obj.getString("answer"),
                        obj.getString("instruction"),
                        obj.getString("explanation"), -1, 0));
            }
            // quiz_time comes from the intent, not the reply, and is parsed only when questions
            // exist; a non-numeric value throws NumberFormatException, which is not caught here.
            if (((QuizInstructionActivity) target).questions.size() > 0) {
                ((QuizInstructionActivity) target).quizTime = Integer.parseInt(((QuizInstructionActivity) target).getIntent().getStringExtra("quiz_time"));
                // The intent's quiz_description is wrapped in a full HTML page whose style block
                // sets image width to 100% and sets the body font, colour, size and justification.
                String text = "<html><head><style type=\"text/css\">img{display: inline;height: auto !important;width: 100%;max-width: 100%;}@font-face{font-family: Laila;src: url(\"file:///android_res/font/montserrat.ttf\")}body{font-family: Laila; color: #000000; text-align: justify; line-height:20px; font-size:15px;}</style></head><body>" + ((QuizInstructionActivity) target).getIntent().getStringExtra("quiz_description") + "</body></html>";
                ((QuizInstructionActivity) target).instructionsView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                ((QuizInstructionActivity) target).startButton.setVisibility(View.VISIBLE);
            } else {
                ((QuizInstructionActivity) target).subtitleText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((QuizInstructionActivity) target).progressDialog.dismiss();
    }

    /**
     * Task results from Google Play services. Kinds 9 and the default both turn a ShortDynamicLink
     * into display text; kind 16 stores a messaging token on LoginActivity.
     */
    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 9: {
                if (task.isSuccessful()) {
                    ((CoinBalanceCallback) target).activity.inviteLink = "" + ((ShortDynamicLink) task.getResult()).getShortLink();
                    ((CoinBalanceCallback) target).activity.inviteLinkLabel.setText(((CoinBalanceCallback) target).activity.inviteLink);
                } else {
                    ((CoinBalanceCallback) target).activity.utils.showMessage(((CoinBalanceCallback) target).activity.layout, "Something went wrong.");
                }
                ((CoinBalanceCallback) target).activity.progressDialog.dismiss();
                break;
            }

            case 16: {
                if (task.isSuccessful()) {
                    ((LoginActivity) target).fcmToken = (String) task.getResult();
                } else Log.e("Token Error", "getInstanceId failed", task.getException());
                break;
            }
            // Every type other than 9 and 16 is treated as a ReferAndEarnActivity task, which
            // stores and shows the generated short link as its referral code.
            default: {
                if (task.isSuccessful()) {
                    ((ReferAndEarnActivity) target).referralCode = "" + ((ShortDynamicLink) task.getResult()).getShortLink();
                    ((ReferAndEarnActivity) target).referTextView.setText(((ReferAndEarnActivity) target).referralCode);
                } else {
                    ((ReferAndEarnActivity) target).messageHelper.showMessage(((ReferAndEarnActivity) target).rootLayout, "Something went wrong.");
                }
                ((ReferAndEarnActivity) target).progressDialog.dismiss();
                break;
            }
        }
    }

    /**
     * Required by MenuBuilder.Callback; mode changes need no handling here.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    /**
     * Here the target is a NavigationBarView, and the HomeActivity is reached through the handler
     * stored as its selectedListener, so the same four tabs are handled by the view's own
     * listener.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Without a listener nothing is switched and false is returned.
        if (((NavigationBarView) target).selectedListener != null) {
            // the navigation's item listener is another handler bound to the HomeActivity
            ActivityResponseHandler listener = (ActivityResponseHandler) ((NavigationBarView) target).selectedListener;
            int id = item.getItemId();
            if (id == R.id.navigation_home) {
                ((HomeActivity) listener.target).applyStatusBarStyle(1);
                ((HomeActivity) listener.target).showFragment(new HomeFragment());
                ((HomeActivity) listener.target).titleText.setText(R.string.app_name);
            } else if (id == R.id.navigation_quiz) {
                ((HomeActivity) listener.target).applyStatusBarStyle(0);
                ((HomeActivity) listener.target).showFragment(new QuizFragment());
                ((HomeActivity) listener.target).titleText.setText("Quiz");
            } else if (id == R.id.navigation_ebook) {
                ((HomeActivity) listener.target).applyStatusBarStyle(0);
                ((HomeActivity) listener.target).showFragment(new PdfFragment());
                ((HomeActivity) listener.target).titleText.setText("PDF");
            } else if (id == R.id.navigation_course) {
                ((HomeActivity) listener.target).applyStatusBarStyle(0);
                ((HomeActivity) listener.target).showFragment(new CourseFragment());
                ((HomeActivity) listener.target).titleText.setText("Course");
            } else {
                // An item id outside the four tabs returns true; the four tabs fall through to the
                // false below after switching.
                return true;
            }
        }
        return false;
    }

    /**
     * Pull-to-refresh: type 17 reloads MockCategoryActivity's data, and every other type reloads
     * QuizCategoryActivity's quizzes.
     */
    @Override
    public void onRefresh() {
        switch (type) {
            case 17:
                ((MockCategoryActivity) target).loadMockData();
                break;
            default:
                ((QuizCategoryActivity) target).loadQuizzes();
                break;
        }
    }

    /**
     * Kind 15: HomeActivity's bottom navigation (the same switch that onMenuItemSelected above runs
     * for the listener it finds on the navigation view). A handled item returns true so it
     * becomes the selected one.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        HomeActivity homeActivity = (HomeActivity) target;
        int id = item.getItemId();
        // The home tab uses status bar style 1 and the app name as title; the other three tabs use
        // style 0 and a fixed title.
        if (id == R.id.navigation_home) {
            homeActivity.applyStatusBarStyle(1);
            homeActivity.showFragment(new HomeFragment());
            homeActivity.titleText.setText(R.string.app_name);
        } else if (id == R.id.navigation_quiz) {
            homeActivity.applyStatusBarStyle(0);
            homeActivity.showFragment(new QuizFragment());
            homeActivity.titleText.setText("Quiz");
        } else if (id == R.id.navigation_ebook) {
            homeActivity.applyStatusBarStyle(0);
            homeActivity.showFragment(new PdfFragment());
            homeActivity.titleText.setText("PDF");
        } else if (id == R.id.navigation_course) {
            homeActivity.applyStatusBarStyle(0);
            homeActivity.showFragment(new CourseFragment());
            homeActivity.titleText.setText("Course");
        } else {
            // Returning false for an unknown id leaves the currently selected tab as it was.
            return false;
        }
        return true;
    }

    /**
     * Writes a BatchedLogRequest as JSON to out using the encoders held by the
     * JsonDataEncoderBuilder target, with null values kept or dropped according to its flag.
     */
    public void writeDocument(BatchedLogRequest data, BufferedWriter out) throws IOException {
        JsonDataEncoderBuilder encoderConfig = (JsonDataEncoderBuilder) target;
        JsonValueObjectEncoderContext encoderContext =
                new JsonValueObjectEncoderContext(out,
                        encoderConfig.objectEncoders,
                        encoderConfig.valueEncoders,
                        encoderConfig.fallbackEncoder,
                        encoderConfig.ignoreNullValues);

        // add, close and then flush must run in that order: close ends the document, and the flush
        // pushes the JSON writer's buffered text to out before the method returns.
        encoderContext.add(data);
        encoderContext.close();
        encoderContext.jsonWriter.flush();
    }

    /**
     * Here the target is a BaseTransientBottomBar: the view is hidden only while it still has a
     * parent, but the swipe dismiss event is dispatched either way.
     */
    public void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((BaseTransientBottomBar) target).dispatchDismiss(Snackbar.Callback.DISMISS_EVENT_SWIPE);
    }
}
