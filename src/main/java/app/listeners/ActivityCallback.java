/*
 * Routes network, dialog, pull-to-refresh, chart-label and token callbacks back to the screens
 * that started them. Each instance carries an integer kind and a target object: onResponse and
 * onError switch on kind and cast target, while onPositive, onErrorResponse, onRefresh, onComplete
 * and getFormattedValue ignore kind and cast target directly. onErrorResponse maps a Volley error
 * class to a message from string resources and passes it to the request's own callback, whose
 * onError then updates the screen. List responses are parsed into model items and handed to a new
 * adapter. Each list branch ends by posting a task that stops the refresh indicator and by
 * dismissing the progress dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.BuyPointsActivity;
import com.beltetec.vivaanclasses.activity.QuizCategoryActivity;
import com.beltetec.vivaanclasses.activity.QuizCheckoutActivity;
import com.beltetec.vivaanclasses.activity.QuizLeaderboardActivity;
import com.beltetec.vivaanclasses.activity.QuizOrderThankActivity;
import com.beltetec.vivaanclasses.activity.SignupActivity;
import com.beltetec.vivaanclasses.activity.SplashActivity;
import com.beltetec.vivaanclasses.activity.VideoCategoryActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.BookBuyClickListener;
import app.catalog.CatalogAdapter;
import app.catalog.ContentAdapter;
import app.catalog.VideoCategoryBookAdapter;
import app.catalog.CourseAdapter;
import app.catalog.MultiTypeAdapter;
import app.dashboard.CourseFragment;
import app.dashboard.HomeFragment;
import app.dashboard.PdfFragment;
import app.dashboard.QuizFragment;
import app.dashboard.RefreshStopTask;
import app.ui.events.ViewClickDispatcher;
import app.welrano.callback.SnackbarHelper;
import app.model.QuizCategoryItem;
import app.model.BookCategoryItem;
import app.model.CommentItem;
import app.model.CourseItem;
import app.model.LeaderboardEntry;
import app.model.VideoCategoryItem;
import app.util.CourseDatabase;
import data.ResultCallback;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.droidbyme.dialoglib.DroidDialog;
import app.network.ApiRequest;

/**
 * One callback object serves several screens: `kind` picks the branch in onError and
 * onResponse, and `target` must be the matching type (0 QuizCategoryActivity, 1
 * QuizCheckoutActivity, 2 QuizLeaderboardActivity, 5 SplashActivity, 6 VideoCategoryActivity, 8
 * CourseFragment, 10 PdfFragment, any other value QuizFragment), or the cast throws
 * ClassCastException.
 */
public final class ActivityCallback
        implements ResultCallback,
        SwipeRefreshLayout.OnRefreshListener,
        OnCompleteListener,
        ValueFormatter,
        DroidDialog.onPositiveListener,
        Response.ErrorListener {

    /**
     * Read only by onError and onResponse. The codes 26, 28 and 29 given to StopRefreshingTask are
     * a separate numbering; passed here, they would fall to the QuizFragment default.
     */
    public final int kind;

    /**
     * The other entry points cast `target` without looking at `kind`: onPositive needs a
     * BookBuyClickListener, onErrorResponse an ApiRequest, onRefresh a HomeFragment and onComplete a
     * SignupActivity.
     */
    public final Object target;

    /**
     * Stores both values without checking them against each other, so a mismatched pair fails only
     * later, when a callback casts target.
     */
    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reached only from onResponse with kind 0. Each element of the quiz array becomes a
     * QuizCategoryItem appended to the activity's quizList, which is not cleared first.
     */
    private void populateCategories(String responseBody) {
        QuizCategoryActivity activity = (QuizCategoryActivity) target;
        try {
            // The refresh layout is made visible before parsing starts, so it stays shown even
            // when the body turns out to be malformed.
            activity.swipeRefresh.setVisibility(View.VISIBLE);
            JSONArray quizArray = (new JSONObject(responseBody)).getJSONArray("quiz");
            int i = 0;
            while (i < quizArray.length()) {
                JSONObject item = quizArray.getJSONObject(i);
                // childs is optional and passed on as null when absent. Every other key read below
                // is required: a missing one throws JSONException, which ends the loop with the
                // earlier items already added to the list.
                JSONArray childsArray = item.has("childs") ? item.getJSONArray("childs") : null;
                String id = item.getString("c_id");
                String category = item.getString("category");
                String image = item.getString("image");
                // The value is discarded; the read only makes an absent menu key throw like the
                // other required keys.
                item.getString("menu");
                String price = item.getString("price");
                String description = item.getString("description");
                activity.quizList.add(new QuizCategoryItem(id, category, image, price, description, childsArray));
                i = i + 1;
            }
            // With an empty array the recycler keeps whatever adapter it already had, yet the
            // empty-state container is still hidden below.
            if (activity.quizList.size() > 0) {
                CatalogAdapter adapter = new CatalogAdapter(activity.activity, "0");
                adapter.items = activity.quizList;
                activity.recyclerView.setAdapter(adapter);
            }
            activity.containerLayout.setVisibility(View.GONE);
            activity.swipeRefresh.post(new StopRefreshingTask(26, activity));
            activity.progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This pair also runs after the try, so the indicator stops and the dialog closes even
        // after a JSONException. On success it runs a second time.
        activity.swipeRefresh.post(new StopRefreshingTask(26, activity));
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onPositive() {
        // Only target is read, not kind, so this callback has to be built around the
        // BookBuyClickListener whose dialog was confirmed.
        BookBuyClickListener listener = (BookBuyClickListener) target;
        Intent intent = new Intent(listener.adapter.context, BuyPointsActivity.class);
        // The book's price travels as the amount extra, and points is a fixed 100 sent as the
        // string "100".
        intent.putExtra("amount", listener.book.price);
        intent.putExtra("points", String.valueOf(100));
        intent.putExtra("book_id", listener.book.id);
        listener.adapter.context.startActivity(intent);
        // The dialog is dismissed only after startActivity. The null check covers a DroidDialog
        // whose underlying dialog was never set.
        Dialog dialog = (Dialog) ((DroidDialog) listener.adapter.pendingDialog).dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onError(String message) {
        // Every branch clears the screen's busy state. List screens also put the message in their
        // empty-state text and show its container, while checkout and leaderboard only show a
        // snackbar.
        switch (this.kind) {
            case 0: {
                QuizCategoryActivity activity = (QuizCategoryActivity) target;
                activity.messageText.setVisibility(View.VISIBLE);
                activity.messageText.setText(message);
                activity.containerLayout.setVisibility(View.VISIBLE);
                // setRefreshing(false) is posted to the view's queue, so it runs after the calls
                // above rather than during them.
                activity.swipeRefresh.post(new StopRefreshingTask(26, activity));
                activity.progressDialog.dismiss();
                return;
            }
            case 1: {
                QuizCheckoutActivity activity = (QuizCheckoutActivity) target;
                activity.progressDialog.dismiss();
                SnackbarHelper.showMessage(activity.containerLayout, message);
                return;
            }
            case 2: {
                QuizLeaderboardActivity activity = (QuizLeaderboardActivity) target;
                activity.progressDialog.dismiss();
                SnackbarHelper.showMessage(activity.rootLayout, message);
                return;
            }
            case 5: {
                Log.d("check version api  11", message);
                SplashActivity activity = (SplashActivity) target;
                // LENGTH_INDEFINITE keeps the message on screen until the RETRY action is tapped
                // or the snackbar is dismissed some other way.
                Snackbar snackbar = Snackbar.make(activity.splashLayout, message, Snackbar.LENGTH_INDEFINITE);
                int color = activity.getResources().getColor(R.color.white);
                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
                // The retry handler receives this same callback instance, kind and target
                // included.
                snackbar.setAction("RETRY", new ViewClickDispatcher(26, this));
                snackbar.show();
                return;
            }
            case 6: {
                VideoCategoryActivity activity = (VideoCategoryActivity) target;
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText(message);
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.swipeRefreshLayout.post(new StopRefreshingTask(28, activity));
                activity.progressDialog.dismiss();
                return;
            }
            case 8: {
                CourseFragment fragment = (CourseFragment) target;
                fragment.titleText.setVisibility(View.VISIBLE);
                fragment.titleText.setText(message);
                fragment.headerLayout.setVisibility(View.VISIBLE);
                fragment.refreshLayout.post(new StopRefreshingTask(29, fragment));
                fragment.progressDialog.dismiss();
                return;
            }
            case 10: {
                PdfFragment fragment = (PdfFragment) target;
                fragment.titleText.setVisibility(View.VISIBLE);
                fragment.titleText.setText(message);
                fragment.headerLayout.setVisibility(View.VISIBLE);
                // PdfFragment and QuizFragment stop their indicator through RefreshStopTask with
                // codes 0 and 1, not through StopRefreshingTask.
                fragment.refreshLayout.post(new RefreshStopTask(0, fragment));
                fragment.progressDialog.dismiss();
                return;
            }
            // Any kind not listed above lands here, and target must then be a QuizFragment.
            default: {
                QuizFragment fragment = (QuizFragment) target;
                fragment.titleText.setVisibility(View.VISIBLE);
                fragment.titleText.setText(message);
                fragment.headerLayout.setVisibility(View.VISIBLE);
                fragment.refreshLayout.post(new RefreshStopTask(1, fragment));
                fragment.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError e) {
        // kind is ignored; target must be the ApiRequest whose callback receives the message.
        ApiRequest apiRequest = (ApiRequest) target;
        // NoConnectionError is tested before NetworkError because in Volley NoConnectionError
        // extends NetworkError. With the order reversed, no-connection failures would get the
        // generic network text.
        if (e instanceof NoConnectionError) {
            apiRequest.callback.onError(apiRequest.context.getString(R.string.no_connection_error));
        } else if (e instanceof NetworkError) {
            apiRequest.callback.onError(apiRequest.context.getString(R.string.network_error));
        } else if (e instanceof TimeoutError) {
            apiRequest.callback.onError(apiRequest.context.getString(R.string.timeout_error));
        } else if (e instanceof ServerError) {
            apiRequest.callback.onError(apiRequest.context.getString(R.string.server_error));
        } else if (e instanceof AuthFailureError) {
            apiRequest.callback.onError(apiRequest.context.getString(R.string.auth_failure_error));
        } else if (e instanceof ParseError) {
            apiRequest.callback.onError(apiRequest.context.getString(R.string.parse_error));
        }
    }

    @Override
    public final String getFormattedValue(float rating) {
        // Zero gives an empty label, so zero-valued entries show no text. Other values get two
        // decimals and a percent sign: 7.5 becomes "7.50%".
        if (rating == 0) {
            return "";
        }
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale, so 7.5
        // never turns into "7,50%".
        return (new StringBuilder()).append(String.format(Locale.ENGLISH, "%.2f", new Object[]{
                Float.valueOf(rating)
        })).append("%").toString();
    }

    @Override
    public final void onRefresh() {
        // kind is ignored and target must be a HomeFragment. On each pull-to-refresh the slider is
        // stopped before loadHomeData begins.
        HomeFragment homeFragment = (HomeFragment) target;
        homeFragment.stopSlider();
        homeFragment.loadHomeData();
    }

    @Override
    public final void onResponse(String response) {
        // Each case casts target to the screen matching kind. Case 0 delegates to
        // populateCategories, and the rest parse inline.
        switch (kind) {
            case 0: {
                populateCategories(response);
                return;
            }
            case 1: {
                QuizCheckoutActivity activity = (QuizCheckoutActivity) target;
                JSONObject responseObject = null;
                try {
                    responseObject = new JSONObject(response);
                    // A result of "-1" shows an error snackbar and "1" opens the thank-you screen.
                    // Any other value does nothing until the progress dialog is dismissed below.
                    if (responseObject.getString("result").equals("-1")) {
                        SnackbarHelper.showMessage(activity.containerLayout, "Some error found.");
                    } else if (responseObject.getString("result").equals("1")) {
                        Intent intent = new Intent(activity.activity, QuizOrderThankActivity.class);
                        // The cart is emptied only when the launching intent's paid_for extra is
                        // something other than "1".
                        if (!activity.getIntent().getStringExtra("paid_for").equals("1")) {
                            SQLiteDatabase db = activity.paymentHelper.getWritableDatabase();
                            // A delete with a null where-clause removes every row of quiz_cart.
                            db.delete("quiz_cart", null, null);
                            db.close();
                        }
                        // finish runs before startActivity, so the checkout screen leaves the back
                        // stack as the thank-you screen opens.
                        activity.finish();
                        activity.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                activity.progressDialog.dismiss();
                return;
            }
            case 2: {
                QuizLeaderboardActivity activity = (QuizLeaderboardActivity) target;
                JSONArray array;
                try {
                    JSONObject responseObject = new JSONObject(response);
                    // Each leaderboard entry copies six string fields as they arrive; ranks and
                    // times are not checked or converted here.
                    array = responseObject.getJSONArray("quiz_leaderboard");
                    int i = 0;
                    while (i < array.length()) {
                        JSONObject leaderboardObj = array.getJSONObject(i);
                        String name = leaderboardObj.getString("name");
                        String avatarUrl = leaderboardObj.getString("user_photo");
                        String rank = leaderboardObj.getString("rank");
                        String totalTime = leaderboardObj.getString("total_time");
                        String remainTime = leaderboardObj.getString("remain_time");
                        String correctQuestions = leaderboardObj.getString("total_correct_ques");
                        LeaderboardEntry entry = new LeaderboardEntry();
                        entry.name = name;
                        entry.photo = avatarUrl;
                        entry.rank = rank;
                        entry.totalTime = totalTime;
                        entry.remainTime = remainTime;
                        entry.correctQuestions = correctQuestions;
                        activity.leaderboardList.add(entry);
                        i = i + 1;
                    }
                    array = responseObject.getJSONArray("user_data");
                    // Only the first element of user_data is read, as the current user's row.
                    JSONObject userObj = array.getJSONObject(0);
                    activity.rankView.setText(userObj.getString("rank"));
                    activity.nameView.setText(userObj.getString("name"));
                    // The avatar comes from the stored session, not from the response. An empty
                    // image value falls back to the bundled placeholder drawable.
                    if (!(activity.session.getUserDetails().get("image")).equals("")) {
                        Uri userImageUri = Uri.parse("https://admin.example/" + (activity.session.getUserDetails().get("image")));
                        activity.avatarView.setImageURI(userImageUri);
                    } else {
                        Drawable avatarDrawable = activity.getResources().getDrawable(R.drawable.img_user);
                        activity.avatarView.setImageDrawable(avatarDrawable);
                    }
                    // Elapsed time is total minus remaining: total_time "600" and remain_time
                    // "150" give 450, which formatTime turns into text. A non-numeric value throws
                    // NumberFormatException.
                    int totalTime = Integer.parseInt(userObj.getString("total_time"));
                    int remainTime = Integer.parseInt(userObj.getString("remain_time"));
                    int elapsedTime = totalTime - remainTime;
                    String formattedTime = activity.formatTime(elapsedTime);
                    activity.elapsedTimeView.setText(formattedTime);
                    activity.correctCountView.setText(userObj.getString("total_correct_ques"));
                    MultiTypeAdapter adapter = new MultiTypeAdapter(activity.activity, 1);
                    adapter.items = activity.leaderboardList;
                    activity.recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.progressDialog.dismiss();
                return;
            }
            case 5: {
                Log.d("check version api  ", response);
                SplashActivity activity = (SplashActivity) target;
                JSONObject responseObject;
                try {
                    // A body that is not valid JSON ends the branch with only a stack trace; no
                    // dialog, snackbar or navigation follows.
                    responseObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    String myCourses = responseObject.getString("my_course");
                    // Splits on commas with optional surrounding whitespace: "12, 15 ,20" gives
                    // "12", "15" and "20".
                    String[] splitStr = myCourses.split("\\s*,\\s*");
                    boolean log = false;
                    CourseDatabase db = CourseDatabase.getInstance(activity);
                    db.open();
                    // Walks CommentItem.downloadedItems, a static list, comparing each item's
                    // serverId with the ids in my_course.
                    ArrayList<CommentItem> matchingItems = CommentItem.downloadedItems;
                    // drop stored PDFs of courses that are no longer listed in my_course
                    for (int i = 0; i < matchingItems.size(); i++) {
                        CommentItem course = (CommentItem) matchingItems.get(i);
                        Log.d("id course" + String.valueOf(i), (course.serverId + "    ") + course.title);
                        boolean courseMatchFound = false;
                        String str = course.serverId;
                        // Every id is compared even after a match; courseMatchFound only has to
                        // become true once.
                        for (int j = 0; j < splitStr.length; j++) {
                            if (String.valueOf(str).equals(splitStr[j].toString())) {
                                courseMatchFound = true;
                            }
                            if (String.valueOf(str) == "null") {
                                log = true;
                            }
                        }
                        // Rows for an unmatched id are deleted from COURSE_PDF, but the item stays
                        // in the in-memory downloadedItems list.
                        if (!courseMatchFound) {
                            SQLiteDatabase db1 = db.getWritableDatabase();
                            db1.delete("COURSE_PDF", "server_id=?", new String[]{String.valueOf(str)});
                        }
                    }
                    if (log) {
                        db.close();
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                try {
                    // "-1", "-2", "1" and "0" each end this branch with their own screen or dialog. Any
                    // other value shows the generic error snackbar.
                    String versionCode = responseObject.getString("newVersionCode");
                    if (versionCode.equals("-1")) {
                        SplashActivity.showBlockedDialog(activity);
                        return;
                    }
                    if (versionCode.equals("-2")) {
                        SplashActivity.showUnverifiedDialog(activity);
                        return;
                    } else if (versionCode.equals("1")) {
                        // A logged-out user starts the install-referrer flow. The client is stored
                        // on the activity so it remains reachable while that flow runs.
                        if (!activity.sessionManager.isLoggedIn()) {
                            InstallReferrerClient client = InstallReferrerClient.newBuilder(activity).build();
                            activity.referrerClient = client;
                            InstallReferrerListener referrerListener = new InstallReferrerListener(activity);
                            client.startConnection(referrerListener);
                        } else {
                            activity.openHomeActivity();
                        }
                        return;
                    } else if (versionCode.equals("0")) {
                        SplashActivity.showUpdateDialog(activity);
                        return;
                    } else {
                        SnackbarHelper.showMessage(activity.splashLayout, "Something went wrong.");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Follows the quiz-list pattern but reads the video array into VideoCategoryItem
            // values. Video items read no price or description.
            case 6: {
                VideoCategoryActivity activity = (VideoCategoryActivity) target;
                JSONArray videoArray;
                try {
                    activity.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    JSONObject responseObject = new JSONObject(response);
                    videoArray = responseObject.getJSONArray("video");
                    int i = 0;
                    while (i < videoArray.length()) {
                        JSONObject item = videoArray.getJSONObject(i);
                        JSONArray childsArray = item.has("childs") ? item.getJSONArray("childs") : null;
                        String id = item.getString("c_id");
                        String category = item.getString("category");
                        String image = item.getString("image");
                        item.getString("menu");
                        // Items are appended to categoryItems, which is not cleared here, so
                        // anything already in the list stays ahead of the new items.
                        activity.categoryItems.add(new VideoCategoryItem(id, category, image, childsArray));
                        i = i + 1;
                    }
                    if (activity.categoryItems.size() > 0) {
                        VideoCategoryBookAdapter adapter = new VideoCategoryBookAdapter(activity.activityRef);
                        adapter.items = activity.categoryItems;
                        activity.categoryRecyclerView.setAdapter(adapter);
                    }
                    // The error layout is hidden even when the array was empty and no adapter was
                    // set.
                    activity.errorLayout.setVisibility(View.GONE);
                    activity.swipeRefreshLayout.post(new StopRefreshingTask(28, activity));
                    activity.progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after a JSONException too, so the indicator and dialog never stay up. On
                // success this pair runs a second time.
                activity.swipeRefreshLayout.post(new StopRefreshingTask(28, activity));
                activity.progressDialog.dismiss();
                return;
            }
            // Course items also require validity and is_paid, so a missing key in any element
            // stops the loop at that element.
            case 8: {
                CourseFragment fragment = (CourseFragment) target;
                JSONArray courseArray;
                try {
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    JSONObject responseObject = new JSONObject(response);
                    courseArray = responseObject.getJSONArray("course");
                    int i = 0;
                    while (i < courseArray.length()) {
                        JSONObject item = courseArray.getJSONObject(i);
                        JSONArray childsArray = item.has("childs") ? item.getJSONArray("childs") : null;
                        String id = item.getString("c_id");
                        String category = item.getString("category");
                        String image = item.getString("image");
                        item.getString("menu");
                        String price = item.getString("price");
                        String validity = item.getString("validity");
                        String description = item.getString("description");
                        String isPaid = item.getString("is_paid");
                        // Appends to courseList without clearing it first.
                        fragment.courseList.add(new CourseItem(id, category, image, price, validity, description, isPaid, childsArray));
                        i = i + 1;
                    }
                    if (fragment.courseList.size() > 0) {
                        CourseAdapter adapter = new CourseAdapter(fragment.context, "0", "", "", "", "", "", "", "course");
                        adapter.items = fragment.courseList;
                        fragment.courseRecycler.setAdapter(adapter);
                    }
                    // The header that onError fills with the message is hidden once parsing
                    // reaches this point.
                    fragment.headerLayout.setVisibility(View.GONE);
                    fragment.refreshLayout.post(new StopRefreshingTask(29, fragment));
                    fragment.progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Repeats the stop and dismiss so that both also happen after a parse failure.
                fragment.refreshLayout.post(new StopRefreshingTask(29, fragment));
                fragment.progressDialog.dismiss();
                return;
            }
            // PDF categories become BookCategoryItem values and are shown through a ContentAdapter
            // built with the string "freepdf".
            case 10: {
                PdfFragment fragment = (PdfFragment) target;
                JSONArray pdfArray;
                try {
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    JSONObject responseObject = new JSONObject(response);
                    pdfArray = responseObject.getJSONArray("pdf");
                    int i = 0;
                    while (i < pdfArray.length()) {
                        JSONObject item = pdfArray.getJSONObject(i);
                        JSONArray childsArray = item.has("childs") ? item.getJSONArray("childs") : null;
                        String id = item.getString("c_id");
                        String category = item.getString("category");
                        String image = item.getString("image");
                        item.getString("menu");
                        String price = item.getString("price");
                        String description = item.getString("description");
                        // Appends to pdfList without clearing it; only a non-empty list replaces
                        // the recycler's adapter.
                        fragment.pdfList.add(new BookCategoryItem(id, category, image, price, description, childsArray));
                        i = i + 1;
                    }
                    if (fragment.pdfList.size() > 0) {
                        ContentAdapter adapter = new ContentAdapter(fragment.context, "0", "freepdf");
                        adapter.items = fragment.pdfList;
                        fragment.pdfRecycler.setAdapter(adapter);
                    }
                    fragment.headerLayout.setVisibility(View.GONE);
                    fragment.refreshLayout.post(new RefreshStopTask(0, fragment));
                    fragment.progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // RefreshStopTask code 0 stops this fragment's indicator, on failure as well as on
                // success.
                fragment.refreshLayout.post(new RefreshStopTask(0, fragment));
                fragment.progressDialog.dismiss();
                return;
            }
            // Mirrors populateCategories for QuizFragment, using its quizList and quizRecycler and
            // stopping the indicator through RefreshStopTask code 1.
            default: {
                QuizFragment fragment = (QuizFragment) target;
                JSONArray quizArray;
                try {
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    JSONObject responseObject = new JSONObject(response);
                    quizArray = responseObject.getJSONArray("quiz");
                    int i = 0;
                    while (i < quizArray.length()) {
                        JSONObject item = quizArray.getJSONObject(i);
                        JSONArray childsArray = item.has("childs") ? item.getJSONArray("childs") : null;
                        String id = item.getString("c_id");
                        String category = item.getString("category");
                        String image = item.getString("image");
                        item.getString("menu");
                        String price = item.getString("price");
                        String description = item.getString("description");
                        fragment.quizList.add(new QuizCategoryItem(id, category, image, price, description, childsArray));
                        i = i + 1;
                    }
                    if (fragment.quizList.size() > 0) {
                        CatalogAdapter adapter = new CatalogAdapter(fragment.context, "0");
                        adapter.items = fragment.quizList;
                        fragment.quizRecycler.setAdapter(adapter);
                    }
                    fragment.headerLayout.setVisibility(View.GONE);
                    fragment.refreshLayout.post(new RefreshStopTask(1, fragment));
                    fragment.progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing threw, so the QuizFragment indicator and dialog
                // always end.
                fragment.refreshLayout.post(new RefreshStopTask(1, fragment));
                fragment.progressDialog.dismiss();
            }
        }
    }

    /**
     * kind is ignored; target must be the SignupActivity waiting for the token, and a successful
     * result is cast to String.
     */
    @Override
    public final void onComplete(Task task) {
        // fcmToken is set only after this check passes. Otherwise only a log entry is
        // written, and the field keeps its previous value.
        if (!task.isSuccessful()) {
            Log.e("Token Error", "getInstanceId failed", task.getException());
            return;
        }
        ((SignupActivity) target).fcmToken = (String) task.getResult();
    }

    /**
     * Stops a screen's pull-to-refresh indicator; the kind picks the screen (26 QuizCategoryActivity,
     * 28 VideoCategoryActivity, 29 CourseFragment).
     */
    static final class StopRefreshingTask implements Runnable {
        /**
         * Any value other than 26 or 28 takes the default branch, which casts target to
         * CourseFragment.
         */
        private final int kind;
        private final Object target;

        StopRefreshingTask(int kind, Object target) {
            this.kind = kind;
            this.target = target;
        }

        /**
         * Runs later from the view's message queue on the UI thread, after the callback that
         * posted it has returned.
         */
        @Override
        public void run() {
            switch (kind) {
                case 26:
                    ((QuizCategoryActivity) target).swipeRefresh.setRefreshing(false);
                    return;
                case 28:
                    ((VideoCategoryActivity) target).swipeRefreshLayout.setRefreshing(false);
                    return;
                // 29 is the only code posted with a CourseFragment, but this branch also catches
                // any unlisted code.
                default:
                    ((CourseFragment) target).refreshLayout.setRefreshing(false);
            }
        }
    }
}
