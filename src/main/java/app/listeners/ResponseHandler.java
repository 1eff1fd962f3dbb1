/*
 * One class serves several callback interfaces for different screens. The int kind picks a branch,
 * and the Object target is cast to the type that branch expects. As a Volley listener with an
 * ApiRequest target, it checks the raw reply and passes JSON objects to the request's
 * ResultCallback. As a ResultCallback, it parses that JSON into model items and fills the login,
 * video list, catalog or home screen, or shows the error there. It also handles pull-to-refresh
 * and a DroidDialog's negative button. Each kind must be paired with a matching target, or the
 * cast fails when the callback fires.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.catalog.BookBuyClickListener;
import app.catalog.CatalogAdapter;
import app.catalog.ContentAdapter;
import app.catalog.CourseAdapter;
import app.catalog.VideoCategoryBookAdapter;
import app.dashboard.BannerSlideTask;
import app.dashboard.CourseFragment;
import app.dashboard.HomeFragment;
import app.dashboard.PdfFragment;
import app.dashboard.QuizFragment;
import com.android.volley.Response;
import app.network.ApiRequest;
import app.util.CourseDatabase;
import data.ResultCallback;
import com.droidbyme.dialoglib.DroidDialog;
import app.model.BookCategoryItem;
import app.model.CourseItem;
import app.model.QuizCategoryItem;
import app.model.SliderItem;
import app.model.VideoCategoryItem;
import app.model.VideoItem;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.EbookDescriptionActivity;
import com.beltetec.vivaanclasses.activity.HomeActivity;
import com.beltetec.vivaanclasses.activity.HowToEarnPointsActivity;
import com.beltetec.vivaanclasses.activity.PdfWebActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;
import com.beltetec.vivaanclasses.activity.VideoCategoryActivity;
import com.beltetec.vivaanclasses.activity.VideoListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class ResponseHandler implements ResultCallback, DroidDialog.onNegativeListener,
        SwipeRefreshLayout.OnRefreshListener, Response.Listener<Object> {

    /**
     * The numbering differs per interface. onResponse(String) and onError use 0, 2, 3 and a
     * default. onRefresh uses 1, 5, 7 and a default. toString reacts only to 10. For example, kind
     * 1 means the home fragment in onResponse(String) but the video category screen in onRefresh.
     */
    public final int kind;
    /**
     * Nothing checks this type up front. A wrong pairing shows up as a ClassCastException inside
     * the callback. onResponse(Object) always casts it to ApiRequest and onNegative always casts
     * it to BookBuyClickListener, whatever kind holds.
     */
    public final Object target;

    public ResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Parses a successful body for the screen that kind selects. Kind 0 goes to
     * parseLoginResponse, 2 is the video list, 3 is a catalog PDF lookup, and any other value is
     * the home fragment.
     */
    @Override
    public final void onResponse(String response) {
        switch (kind) {
            case 0:
                parseLoginResponse(response);
                break;
            case 2:
                VideoListActivity listActivity = (VideoListActivity) target;
                try {
                    // Videos are appended to the activity's existing videoList and it is never
                    // cleared here, so a second response adds to the earlier entries.
                    JSONObject obj = new JSONObject(response);
                    JSONArray videoArray = obj.getJSONArray("video");
                    for (int i = 0; i < videoArray.length(); i++) {
                        JSONObject jsonVideoObj = videoArray.getJSONObject(i);
                        jsonVideoObj.getString("id");
                        String title = jsonVideoObj.getString("title");
                        String link = jsonVideoObj.getString("link");
                        listActivity.videoList.add(new VideoItem(title, link));
                    }
                    // An empty video array shows the "No Record Found" message instead of setting
                    // an adapter.
                    if (listActivity.videoList.size() > 0) {
                        ContentAdapter adapter = new ContentAdapter(1, listActivity.activityRef, listActivity.getIntent().getStringExtra("category"));
                        // The adapter gets the same list object, not a copy of its contents.
                        adapter.items = listActivity.videoList;
                        listActivity.videoRecyclerView.setAdapter(adapter);
                        listActivity.messageLayout.setVisibility(View.GONE);
                    } else {
                        listActivity.messageText.setVisibility(View.VISIBLE);
                        listActivity.messageText.setText("No Record Found");
                        listActivity.messageLayout.setVisibility(View.VISIBLE);
                    }
                    listActivity.progressDialog.dismiss();
                } catch (JSONException e) {
                    // On a parse error, videos added before the failure stay in videoList but no
                    // adapter is set. The dismiss after the catch still runs.
                    e.printStackTrace();
                }
                listActivity.progressDialog.dismiss();
                break;
            case 3:
                // adapter.store holds the progress dialog, and it is dismissed after every
                // outcome, including a parse error. Only the results "0", "-1" and "1" are
                // handled. Any other value shows nothing and just dismisses the dialog.
                CatalogAdapter adapter = (CatalogAdapter) target;
                try {
                    JSONObject jsonCatalogObj = new JSONObject(response);
                    Toast toast;
                    if (jsonCatalogObj.getString("result").equals("0")) {
                        toast = Toast.makeText(adapter.context, "PDF is not available.", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (jsonCatalogObj.getString("result").equals("-1")) {
                        toast = Toast.makeText(adapter.context, "You are not buy this PDF.", Toast.LENGTH_SHORT);
                        toast.show();
                    } else if (jsonCatalogObj.getString("result").equals("1")) {
                        // A missing pdf object or field throws JSONException, so no screen opens,
                        // but the dialog is still dismissed.
                        JSONObject pdfObj = jsonCatalogObj.getJSONObject("pdf");
                        String pdfLink = pdfObj.getString("pdf_link");
                        String pdfTitle = pdfObj.getString("pdf_title");
                        // A link that starts with http is used as is. Anything else is treated as
                        // relative, so "files/a.pdf" is appended to the fixed host in the else
                        // branch.
                        if (pdfLink.startsWith("http") || pdfLink.startsWith("https")) {
                            Intent intent = new Intent(adapter.context, PdfWebActivity.class);
                            intent.putExtra("title", pdfTitle);
                            intent.putExtra("url", pdfLink);
                            // PdfWebActivity records the download under these (a single PDF is kept with the free PDFs).
                            intent.putExtra("pdftype", "freepdf").putExtra("id", "");
                            adapter.context.startActivity(intent);
                        } else {
                            // Relative links are served from the admin host
                            Intent intent = new Intent(adapter.context, PdfWebActivity.class);
                            intent.putExtra("title", pdfTitle);
                            intent.putExtra("url", "https://admin.learning.example/".concat(pdfLink));
                            intent.putExtra("pdftype", "freepdf").putExtra("id", "");
                            adapter.context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((ProgressDialog) adapter.store).dismiss();
                break;
            default:
                // Any kind other than 0, 2 and 3 lands here and treats target as the HomeFragment.
                // It fills five lists and the banner list from one payload and never clears them,
                // so each call appends to what earlier calls added.
                HomeFragment fragment = (HomeFragment) target;
                try {
                    // This runs before parsing, so the refresh layout becomes visible even when
                    // parsing fails.
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    JSONObject jsonObject = new JSONObject(response);
                    // slider, course, quiz, video and pdf are required arrays. A missing one
                    // throws, and everything after it is skipped, including all adapter setup and
                    // the header switch, though the catch still posts the banner task. Only ebook
                    // is optional.
                    JSONArray slider = jsonObject.getJSONArray("slider");
                    for (int i = 0; i < slider.length(); i++) {
                        JSONObject object = slider.getJSONObject(i);
                        object.getString("id");
                        String image = object.getString("image");
                        String categoryId = object.getString("category_id");
                        String menu = object.getString("menu");
                        String menuId = object.getString("menu_id");
                        String link = object.getString("link");
                        SliderItem sliderItem = new SliderItem();
                        sliderItem.image = image;
                        sliderItem.categoryId = categoryId;
                        sliderItem.menu = menu;
                        sliderItem.menuId = menuId;
                        sliderItem.link = link;
                        fragment.bannerList.add(sliderItem);
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("course");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray subJsonArray = null;
                        JSONObject object = jsonArray.getJSONObject(i);
                        // childs is optional. Without it, the item is built with a null sub-array.
                        if (object.has("childs")) {
                            subJsonArray = object.getJSONArray("childs");
                        }
                        String cId = object.getString("c_id");
                        String category = object.getString("category");
                        String image = object.getString("image");
                        object.getString("menu");
                        String price = object.getString("price");
                        String validity = object.getString("validity");
                        String description = object.getString("description");
                        String isPaid = object.getString("is_paid");
                        fragment.categoryList.add(new CourseItem(cId, category, image, price, validity, description, isPaid, subJsonArray));
                        // The break after adding index 3 caps this call at four courses. With ten
                        // courses, indices 0 to 3 are added and the loop stops.
                        if (i >= 3) break;
                    }
                    JSONArray jsonQuizArray = jsonObject.getJSONArray("quiz");
                    for (int i = 0; i < jsonQuizArray.length(); i++) {
                        JSONArray subJsonArray = null;
                        JSONObject object = jsonQuizArray.getJSONObject(i);
                        if (object.has("childs")) {
                            subJsonArray = object.getJSONArray("childs");
                        }
                        String cId = object.getString("c_id");
                        String category = object.getString("category");
                        String image = object.getString("image");
                        object.getString("menu");
                        String price = object.getString("price");
                        String description = object.getString("description");
                        fragment.testList.add(new QuizCategoryItem(cId, category, image, price, description, subJsonArray));
                        // Quizzes stop after index 5, so up to six are added, against four for the
                        // course, video, pdf and ebook rows.
                        if (i >= 5) break;
                    }
                    JSONArray jsonVideoArray = jsonObject.getJSONArray("video");
                    for (int i = 0; i < jsonVideoArray.length(); i++) {
                        JSONArray subJsonArray = null;
                        JSONObject object = jsonVideoArray.getJSONObject(i);
                        if (object.has("childs")) {
                            subJsonArray = object.getJSONArray("childs");
                        }
                        String cId = object.getString("c_id");
                        String category = object.getString("category");
                        String image = object.getString("image");
                        object.getString("menu");
                        fragment.videoList.add(new VideoCategoryItem(cId, category, image, subJsonArray));
                        // Same four-item cap as the course row.
                        if (i >= 3) break;
                    }
                    JSONArray pdfArray = jsonObject.getJSONArray("pdf");
                    for (int i = 0; i < pdfArray.length(); i++) {
                        JSONArray subJsonArray = null;
                        JSONObject object = pdfArray.getJSONObject(i);
                        if (object.has("childs")) {
                            subJsonArray = object.getJSONArray("childs");
                        }
                        String cId = object.getString("c_id");
                        String category = object.getString("category");
                        String image = object.getString("image");
                        object.getString("menu");
                        String price = object.getString("price");
                        String description = object.getString("description");
                        fragment.pdfList.add(new BookCategoryItem(cId, category, image, price, description, subJsonArray));
                        // Same four-item cap for the free PDF row.
                        if (i >= 3) break;
                    }
                    // ebook may be absent or hold a non-array value such as a string. Either case
                    // only logs and leaves ebookList unchanged, and the ebook row gets no adapter
                    // from this call.
                    if (jsonObject.has("ebook") && jsonObject.get("ebook") instanceof JSONArray) {
                        JSONArray ebookArray = jsonObject.getJSONArray("ebook");
                        for (int i = 0; i < ebookArray.length(); i++) {
                            JSONArray subJsonArray = null;
                            JSONObject object = ebookArray.getJSONObject(i);
                            if (object.has("childs")) {
                                subJsonArray = object.getJSONArray("childs");
                            }
                            String cId = object.getString("c_id");
                            String category = object.getString("category");
                            String image = object.getString("image");
                            object.getString("menu");
                            String price = object.getString("price");
                            String description = object.getString("description");
                            fragment.ebookList.add(new BookCategoryItem(cId, category, image, price, description, subJsonArray));
                            // Same four-item cap for ebooks.
                            if (i >= 3) break;
                        }
                    } else {
                        Log.e("ebook", "ebook not available");
                    }
                    // Each row gets a new adapter only when its list is non-empty. An empty
                    // section keeps whatever adapter it had before, if any.
                    if (fragment.bannerList.size() > 0) {
                        HomeFragment.setupBanner(fragment);
                    }
                    if (fragment.categoryList.size() > 0) {
                        CourseAdapter courseAdapter = new CourseAdapter(fragment.context, "0", "", "", "", "", "", "", "course");
                        courseAdapter.items = fragment.categoryList;
                        fragment.courseRecycler.setAdapter(courseAdapter);
                    }
                    if (fragment.videoList.size() > 0) {
                        VideoCategoryBookAdapter videoAdapter = new VideoCategoryBookAdapter(fragment.context);
                        videoAdapter.items = fragment.videoList;
                        fragment.videoRecycler.setAdapter(videoAdapter);
                    }
                    if (fragment.testList.size() > 0) {
                        CatalogAdapter quizAdapter = new CatalogAdapter(fragment.context, "0");
                        quizAdapter.items = fragment.testList;
                        fragment.quizRecycler.setAdapter(quizAdapter);
                    }
                    if (fragment.pdfList.size() > 0) {
                        // The free PDF and ebook rows both use ContentAdapter. They differ only in
                        // the flag and type string passed: "0" with freepdf versus "1" with book.
                        ContentAdapter pdfAdapter = new ContentAdapter(fragment.context, "0", "freepdf");
                        pdfAdapter.items = fragment.pdfList;
                        fragment.pdfRecycler.setAdapter(pdfAdapter);
                    }
                    if (fragment.ebookList.size() > 0) {
                        ContentAdapter ebookAdapter = new ContentAdapter(fragment.context, "1", "book");
                        ebookAdapter.items = fragment.ebookList;
                        fragment.ebookRecycler.setAdapter(ebookAdapter);
                    }
                    // Success shows the content container and hides the message header. onError
                    // does the reverse.
                    fragment.headerLayout.setVisibility(View.GONE);
                    fragment.headerContainer.setVisibility(View.VISIBLE);
                    // The success path, the parse-failure path and onError each post one
                    // BannerSlideTask and then dismiss the dialog.
                    fragment.refreshLayout.post(new BannerSlideTask(fragment, 1));
                    fragment.progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.refreshLayout.post(new BannerSlideTask(fragment, 1));
                    fragment.progressDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public final void onError(String message) {
        // This uses the same kind-to-target mapping as onResponse. The message goes wherever each
        // screen shows errors.
        switch (kind) {
            case 0:
                // A login failure dismisses the dialog and then shows the message in the
                // activity's root layout, the same place parseLoginResponse shows its result
                // messages.
                SocialLoginActivity loginActivity = (SocialLoginActivity) target;
                loginActivity.progressDialog.dismiss();
                loginActivity.messageHelper.showMessage(loginActivity.rootLayout, message);
                break;
            case 2:
                // The error text goes into the same message area that an empty video result uses.
                VideoListActivity listActivity = (VideoListActivity) target;
                listActivity.messageText.setVisibility(View.VISIBLE);
                listActivity.messageText.setText(message);
                listActivity.messageLayout.setVisibility(View.VISIBLE);
                listActivity.progressDialog.dismiss();
                break;
            case 3:
                // Unlike the catalog success path, this always shows a toast, using the message as
                // given.
                CatalogAdapter adapter = (CatalogAdapter) target;
                ((ProgressDialog) adapter.store).dismiss();
                Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                HomeFragment fragment = (HomeFragment) target;
                fragment.titleText.setVisibility(View.VISIBLE);
                fragment.titleText.setText(message);
                fragment.headerLayout.setVisibility(View.VISIBLE);
                fragment.headerContainer.setVisibility(View.GONE);
                fragment.refreshLayout.post(new BannerSlideTask(fragment, 1));
                fragment.progressDialog.dismiss();
                break;
        }
    }

    /**
     * Handles the login reply for SocialLoginActivity. Result "1" saves the user with the
     * activity's device id, resets the campaign and routes by the incoming menu extra. "-2", "-3"
     * and "-4" show fixed messages, and any other result shows a generic one. The progress dialog
     * is dismissed at the end unless something other than a JSONException is thrown first.
     */
    private void parseLoginResponse(String response) {
        SocialLoginActivity activity = (SocialLoginActivity) target;
        try {
            JSONObject joLogin = new JSONObject(response);
            if (joLogin.getString("result").equals("1")) {
                JSONObject data = joLogin.getJSONObject("data");
                String id = data.getString("id");
                String photo = data.getString("user_photo");
                String userName = data.getString("name");
                String phoneNo = data.getString("mobile_no");
                String emailId = data.getString("email");
                String referralCode = data.getString("own_referal");
                // A missing field in data throws JSONException before saveUser, so nothing is
                // saved and only the dialog is dismissed.
                activity.sessionManager.saveUser(id, photo, userName, phoneNo, emailId, referralCode, activity.deviceId);
                // The campaign is reset to empty once the user has been saved.
                activity.sessionManager.setCampaign("");
                Intent intent = null;
                // The menu extra must be present. getStringExtra returns null when it is absent,
                // and calling equals on null throws a NullPointerException that the JSONException
                // catch does not handle. Menu "0" opens the video list, "3" the quiz list, "4" the
                // ebook description, and anything else goes home.
                if (activity.getIntent().getStringExtra("menu").equals("0")) {
                    intent = new Intent(activity.socialLoginActivity, VideoListActivity.class);
                    intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    // Calling finish first does not stop the startActivity call that follows, so
                    // the login screen is dropped and the next screen still opens.
                    activity.finish();
                    activity.startActivity(intent);
                } else if (activity.getIntent().getStringExtra("menu").equals("3")) {
                    // The quiz and ebook targets also receive type, amount and description from
                    // the incoming intent, and are started through socialLoginActivity rather than
                    // activity.
                    intent = new Intent(activity.socialLoginActivity, QuizListActivity.class);
                    intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    intent.putExtra("type", activity.getIntent().getStringExtra("type"));
                    intent.putExtra("amount", activity.getIntent().getStringExtra("amount"));
                    intent.putExtra("description", activity.getIntent().getStringExtra("description"));
                    activity.finish();
                    activity.socialLoginActivity.startActivity(intent);
                } else if (activity.getIntent().getStringExtra("menu").equals("4")) {
                    intent = new Intent(activity.socialLoginActivity, EbookDescriptionActivity.class);
                    intent.putExtra("c_id", activity.getIntent().getStringExtra("c_id"));
                    intent.putExtra("category", activity.getIntent().getStringExtra("category"));
                    intent.putExtra("type", activity.getIntent().getStringExtra("type"));
                    intent.putExtra("amount", activity.getIntent().getStringExtra("amount"));
                    intent.putExtra("description", activity.getIntent().getStringExtra("description"));
                    activity.finish();
                    activity.socialLoginActivity.startActivity(intent);
                } else {
                    intent = new Intent(activity.socialLoginActivity, HomeActivity.class);
                    activity.finish();
                    activity.startActivity(intent);
                }
            } else if (joLogin.getString("result").equals("-2")) {
                activity.messageHelper.showMessage(activity.rootLayout, "Your account is blocked. Contact to our team.");
            } else if (joLogin.getString("result").equals("-3")) {
                activity.messageHelper.showMessage(activity.rootLayout, "Your account is unverified. Contact to our team.");
            } else if (joLogin.getString("result").equals("-4")) {
                activity.messageHelper.showMessage(activity.rootLayout, "Already login on another device.");
            } else {
                activity.messageHelper.showMessage(activity.rootLayout, "Something went wrong");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
    }

    /**
     * Pull-to-refresh reload. Kinds 1, 5 and 7 reload the video category, course and PDF screens,
     * and any other kind reloads QuizFragment.
     */
    @Override
    public final void onRefresh() {
        switch (kind) {
            case 1:
                VideoCategoryActivity categoryActivity = (VideoCategoryActivity) target;
                categoryActivity.loadCategories();
                break;
            case 5:
                CourseFragment courseFragment = (CourseFragment) target;
                courseFragment.loadCourses();
                break;
            case 7:
                PdfFragment pdfFragment = (PdfFragment) target;
                pdfFragment.loadPdfs();
                break;
            default:
                QuizFragment quizFragment = (QuizFragment) target;
                quizFragment.loadQuizzes();
                break;
        }
    }

    /**
     * Volley success listener whose target is always an ApiRequest. It classifies the raw reply
     * and forwards only JSON objects to the request's callback. Everything else is handled here.
     */
    @Override
    public final void onResponse(Object obj) {
        // The body must be a String. Any other object throws ClassCastException here, outside both
        // try blocks.
        String msg = (String) obj;
        Log.e("response", msg);
        boolean isJsonObj;
        try {
            // A JSON object is forwarded. A bare code like "200" parses as a number and falls to
            // the code checks. Unparseable text goes to the callback as a parse error.
            Object json = new JSONTokener(msg).nextValue();
            isJsonObj = json instanceof JSONObject;
        } catch (Exception e) {
            e.printStackTrace();
            ((ApiRequest) target).callback.onError(((ApiRequest) target).context.getString(R.string.parse_error));
            return;
        }
        try {
            ApiRequest request = (ApiRequest) target;
            // Example: "[1]" parses as an array, not an object, so it skips the callback and falls
            // through to the generic toast at the end.
            if (isJsonObj) {
                request.callback.onResponse(msg);
            } else if (msg.equals("200")) {
                Toast.makeText(request.context, "Something went wrong.", Toast.LENGTH_LONG).show();
            } else if (msg.equals("100")) {
                // Session rejected by the server: wipe local data and restart at home
                Context context = request.context;
                // Every key in this preferences file is cleared, and all CourseDatabase data is
                // cleared, before the restart.
                SharedPreferences pref = context.getSharedPreferences("vidhyahub_shared", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.apply();
                CourseDatabase.getInstance(context).clearAll();
                editor.clear();
                // commit writes synchronously, so the cleared preferences are stored before
                // HomeActivity starts.
                editor.commit();
                Intent i = new Intent(context, HomeActivity.class);
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                // Together with CLEAR_TASK, the existing task's activities are removed, leaving
                // HomeActivity on its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);
            } else {
                Toast.makeText(request.context, "Something went wrong.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative button of a DroidDialog held by a BookBuyClickListener. It opens
     * HowToEarnPointsActivity, then dismisses the dialog kept in the adapter's pendingDialog. The
     * dismiss is skipped when that inner dialog is null, but pendingDialog itself must not be
     * null.
     */
    @Override
    public final void onNegative() {
        BookBuyClickListener listener = (BookBuyClickListener) target;
        Intent intent = new Intent(listener.adapter.context, HowToEarnPointsActivity.class);
        listener.adapter.context.startActivity(intent);
        Dialog dialog = (Dialog) ((DroidDialog) listener.adapter.pendingDialog).dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Kind 10 treats target as a String and wraps it in angle brackets, so "abc" gives "<abc>".
     * Other kinds use Object.toString.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 10:
                return "<" + (String) target + ">";
            default:
                return super.toString();
        }
    }
}
