/*
 * Routes clicks from many list rows, banners and toolbar items to the right screen or server
 * request. The action number set at construction picks one branch in onClick. holder is the object
 * that branch reads its state from, such as an adapter, a view holder or a toolbar wrapper, and
 * payload carries the clicked item or a Runnable when the branch needs one. Most branches build an
 * Intent with string extras and start it through the holder's context. Others show a progress
 * dialog and send an ApiRequest, whose listener gets the response. Many branches first check login
 * through a SessionManager kept in some holder field, and send logged-out users to
 * SocialLoginActivity or show a toast.
 */
package ui.clicks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CatalogAdapter;
import app.catalog.CommentAdapter;
import app.catalog.CommentViewHolder;
import app.catalog.ContentAdapter;
import app.catalog.SliderAdapter;
import app.catalog.CourseAdapter;
import app.catalog.NotificationViewHolder;
import app.catalog.CourseViewHolder;
import app.catalog.CoursePdfCallback;
import app.catalog.BannerItemHolder;
import app.catalog.ExpiryItemViewHolder;
import app.catalog.HistoryAdapter;
import app.catalog.IconItemHolder;
import app.catalog.MockCourseResponseHandler;
import app.catalog.MultiTypeAdapter;
import app.catalog.QuestionNumberHolder;
import app.catalog.ReplySubmitListener;
import app.catalog.SubjectViewHolder;
import app.catalog.TextItemHolder;
import app.catalog.VideoQuizCallback;
import app.listeners.ResponseHandler;
import app.support.YoutubeKeyResponseListener;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.app.AlertDialog;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.CourseActivity;
import com.beltetec.vivaanclasses.activity.CourseDescriptionActivity;
import com.beltetec.vivaanclasses.activity.EbookDescriptionActivity;
import com.beltetec.vivaanclasses.activity.MyCoursesActivity;
import com.beltetec.vivaanclasses.activity.PdfActivity;
import com.beltetec.vivaanclasses.activity.PdfListActivity;
import com.beltetec.vivaanclasses.activity.PdfViewActivity;
import com.beltetec.vivaanclasses.activity.PdfWebActivity;
import com.beltetec.vivaanclasses.activity.QuizActivity;
import com.beltetec.vivaanclasses.activity.QuizListActivity;
import com.beltetec.vivaanclasses.activity.QuizQuestionActivity;
import com.beltetec.vivaanclasses.activity.SocialLoginActivity;
import com.beltetec.vivaanclasses.activity.VideoActivity;
import com.beltetec.vivaanclasses.activity.VideoListActivity;
import com.beltetec.vivaanclasses.activity.VideoPlayerActivity;
import com.beltetec.vivaanclasses.activity.VideoWebActivity;

import app.request.RequestParams;
import session.SessionManager;
import app.network.ApiRequest;
import androidx.appcompat.view.menu.ActionMenuItem;
import app.model.QuizCategoryItem;
import app.model.BookCategoryItem;
import app.model.CommentItem;
import app.model.CourseItem;
import app.model.NotificationItem;
import app.model.ExpiringItem;
import app.model.PdfItem;
import app.model.ReplyThread;
import app.model.SliderItem;
import app.model.VideoCategoryItem;
import app.model.VideoItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All three fields are final and set once by a constructor, so each listener is tied to one branch
 * and one holder for its whole life.
 */
public final class NavigationClickListener implements View.OnClickListener {
    // Selects which screen or list row this click belongs to.
    public final int action;
    /**
     * Each branch casts this to the exact type it expects. A holder of the wrong runtime type only
     * fails with ClassCastException when the click happens.
     */
    public final Object holder;
    /**
     * Only branches 0, 1, 3, 4, 10 and 11 read this, as a Runnable, ActionMenuItem, CourseItem,
     * CommentItem, QuestionNumberHolder or SliderItem. The other branches read the clicked item
     * from the holder's list instead.
     */
    public final Object payload;

    /**
     * Stores the values as given with no checks, so a mismatched holder or payload goes unnoticed
     * until onClick casts it.
     */
    public NavigationClickListener(Object holder, int action, Object payload) {
        this.action = action;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is never read; everything comes from action, holder and payload. Any
        // action not matched by cases 0 to 12, including negatives, falls to the default branch.
        switch (action) {
            // This delegates fully to the Runnable. holder is not read.
            case 0: {
                ((Runnable) payload).run();
                break;
            }
            case 1: {
                // The toolbar constructor at the end of the class creates this case, with the home
                // ActionMenuItem as payload.
                ToolbarWidgetWrapper host = (ToolbarWidgetWrapper) holder;
                Window.Callback callback = host.windowCallback;
                // The menu item is delivered only when a callback is set and the menu is prepared.
                // Otherwise the click is dropped.
                if (callback != null && host.menuPrepared) {
                    // FEATURE_OPTIONS_PANEL makes the window callback treat the item as an options
                    // menu selection.
                    callback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, (ActionMenuItem) payload);
                }
                break;
            }
            case 2: {
                CommentViewHolder commentHolder = (CommentViewHolder) holder;
                int adapterPos = commentHolder.getAdapterPosition();
                // An unbound holder reports NO_POSITION, which is kept as is and drops the click.
                // Only real adapter positions are mapped to an item index.
                int itemPos = (adapterPos == RecyclerView.NO_POSITION) ? adapterPos : commentHolder.positionMapper.toItemIndex(adapterPos);
                if (itemPos == RecyclerView.NO_POSITION) {
                    break;
                }
                // The list is read at the mapped item index, not the raw adapter position, so the
                // two may differ.
                ReplyThread item = ((ArrayList<ReplyThread>) commentHolder.adapter.items).get(itemPos);
                String id = item.commentId;
                CommentAdapter adapter = commentHolder.adapter;
                Context context = commentHolder.adapter.context;
                // The adapter's context must be an Activity, because the layout inflater is taken
                // from it. Any other Context type throws ClassCastException here.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.exchange_comment_dialog, null);
                AppCompatEditText replyInput = dialogView.findViewById(R.id.commentEditText);
                // The input field and, just below, the dialog are stored on the adapter, which
                // also goes to the ReplySubmitListener. Each new dialog replaces both references,
                // so the adapter only ever holds the latest one.
                adapter.replyInput = replyInput;
                AppCompatButton button = dialogView.findViewById(R.id.addCommentBtn);
                // The listener captures the index, adapter, comment id and replies list as they
                // are at click time, so later list changes do not update it.
                button.setOnClickListener(new ReplySubmitListener(itemPos, adapter, id, item.replies));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                adapter.dialog = builder.create();
                adapter.dialog.show();
                break;
            }
            case 3: {
                // For a course row, login is checked first. A logged-out user always goes to
                // SocialLoginActivity with menu "nav" and the literal text "null" as c_id and
                // category.
                CourseAdapter adapter = (CourseAdapter) holder;
                Intent intent;
                if (adapter.sessionManager.isLoggedIn()) {
                    // Flag "1" lets the item's paid value control access. Any other flag value
                    // goes to the else branch below.
                    if (adapter.loggedInFlag.equals("1")) {
                        CourseItem item = (CourseItem) payload;
                        // paid is compared with the four-letter text "null", not a null reference.
                        // A Java null here throws NullPointerException. When paid is "null", a
                        // buy-now toast shows and the method returns without starting anything.
                        if (!item.paid.equals("null")) {
                            // A leaf course (child is null) opens its description screen. A course
                            // with children opens CourseActivity at level 2, passing the adapter's
                            // category, price, validity and description rather than the item's
                            // own.
                            if (item.child == null) {
                                intent = new Intent(adapter.context, CourseDescriptionActivity.class);
                                intent.putExtra("c_id", item.id);
                                intent.putExtra("category", item.category);
                                intent.putExtra("description", item.description);
                                intent.putExtra("pdftype", adapter.pdfType);
                            } else {
                                intent = new Intent(adapter.context, CourseActivity.class);

                                intent.putExtra("child", String.valueOf(item.child));
                                intent.putExtra("category", adapter.mainCategory);
                                intent.putExtra("category_name", adapter.categoryName);
                                intent.putExtra("price", adapter.price);
                                intent.putExtra("validity", adapter.validity);
                                intent.putExtra("description", adapter.description);
                                // The is_paid extra is filled from the adapter's userPhoto field.
                                intent.putExtra("is_paid", adapter.userPhoto);
                                intent.putExtra("level", "2");
                                intent.putExtra("pdftype", adapter.pdfType);
                            }
                        } else {
                            Toast.makeText(adapter.context, "Buy Now Course", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // For a leaf item, both sub-branches build the same description intent, so
                        // the flag makes no difference there.
                        CourseItem item = (CourseItem) payload;
                        if (item.child == null) {
                            if (adapter.loggedInFlag.equals("0")) {
                                intent = new Intent(adapter.context, CourseDescriptionActivity.class);
                                intent.putExtra("c_id", item.id);
                                intent.putExtra("category", item.category);
                                intent.putExtra("description", item.description);
                                intent.putExtra("pdftype", adapter.pdfType);
                            } else {
                                intent = new Intent(adapter.context, CourseDescriptionActivity.class);
                                intent.putExtra("c_id", item.id);
                                intent.putExtra("category", item.category);
                                intent.putExtra("description", item.description);
                                intent.putExtra("pdftype", adapter.pdfType);
                            }
                        } else {
                            // With flag "0", a course with children opens the description screen
                            // at level 1 using the item's own fields. It starts that screen
                            // directly and returns, skipping the shared startActivity at the end.
                            if (adapter.loggedInFlag.equals("0")) {
                                Intent intent1 = new Intent(adapter.context, CourseDescriptionActivity.class);
                                intent1.putExtra("child", String.valueOf(item.child));
                                intent1.putExtra("category", item.id);
                                intent1.putExtra("category_name", item.category);
                                intent1.putExtra("price", item.price);
                                intent1.putExtra("validity", item.validity);
                                intent1.putExtra("description", item.description);
                                intent1.putExtra("is_paid", item.paid);
                                intent1.putExtra("level", "1");
                                intent1.putExtra("pdftype", adapter.pdfType);
                                adapter.context.startActivity(intent1);
                                return;
                            }
                            // Other flags open the child list at level 2 with the adapter's
                            // values, the same as the paid path above.
                            intent = new Intent(adapter.context, CourseActivity.class);

                            intent.putExtra("child", String.valueOf(item.child));
                            intent.putExtra("category", adapter.mainCategory);
                            intent.putExtra("category_name", adapter.categoryName);
                            intent.putExtra("price", adapter.price);
                            intent.putExtra("validity", adapter.validity);
                            intent.putExtra("description", adapter.description);
                            intent.putExtra("is_paid", adapter.userPhoto);
                            intent.putExtra("level", "2");
                            intent.putExtra("pdftype", adapter.pdfType);
                        }
                    }
                } else {
                    intent = new Intent(adapter.context, SocialLoginActivity.class);
                    intent.putExtra("menu", "nav");
                    intent.putExtra("c_id", "null");
                    intent.putExtra("category", "null");
                }
                // Every path that reaches this line has assigned intent; the branches that do not
                // assign it return earlier.
                adapter.context.startActivity(intent);
                break;
            }
            case 4: {
                // The clicked history item comes in as payload, and its pdfPath is passed to the
                // viewer as the "path" extra.
                CommentItem item = (CommentItem) payload;
                Log.d("path", item.pdfPath);
                HistoryAdapter adapter = (HistoryAdapter) holder;
                Context context = adapter.context;
                Intent intent = new Intent(context, PdfViewActivity.class);
                intent.putExtra("path", item.pdfPath);
                adapter.context.startActivity(intent);
                break;
            }
            case 5: {
                ExpiryItemViewHolder expiryHolder = (ExpiryItemViewHolder) holder;
                // This assumes the holder is bound. NO_POSITION is -1, and get(-1) throws
                // IndexOutOfBoundsException. The same holds for the other row branches that read
                // getAdapterPosition directly.
                ExpiringItem item = ((ArrayList<ExpiringItem>) expiryHolder.adapter.items).get(expiryHolder.getAdapterPosition());
                Context context = expiryHolder.adapter.context;
                Intent intent = new Intent(context, MyCoursesActivity.class);
                intent.putExtra("c_id", item.id);
                intent.putExtra("category", item.category);
                expiryHolder.adapter.context.startActivity(intent);
                break;
            }
            case 6: {
                NotificationViewHolder itemHolder = (NotificationViewHolder) holder;
                NotificationItem courseItem = ((ArrayList<NotificationItem>) itemHolder.adapter.items).get(itemHolder.getAdapterPosition());
                // The type code chooses the action: "0" external link, "1" video, "3" single quiz,
                // "4" single PDF, "8" single course. Any other value does nothing. Ignoring case
                // has no effect on these digit codes.
                String type = courseItem.type;
                if (type.equalsIgnoreCase("0")) {
                    CatalogAdapter adapter = itemHolder.adapter;
                    String url = courseItem.link;
                    // An empty link does nothing, and a null link throws on equals. Any other link
                    // opens in a Custom Tab, with the builder's start animation bundle passed as
                    // activity options.
                    if (!url.equals("")) {
                        CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder().build();
                        tabsIntent.intent.setData(Uri.parse(url));
                        adapter.context.startActivity(tabsIntent.intent, tabsIntent.startAnimationBundle);
                    }
                } else if (type.equalsIgnoreCase("1")) {
                    CatalogAdapter adapter = itemHolder.adapter;
                    // On this adapter, helper holds the SessionManager. Logged-out users only see
                    // a toast for types "1", "3", "4" and "8".
                    if (((SessionManager) adapter.helper).isLoggedIn()) {
                        String url = courseItem.videoLink;
                        Intent intent;
                        // Any URL containing the text "youtu" takes this path. A youtu.be link uses
                        // the path after that marker; other links read the "v" query parameter.
                        // For example, "...watch?v=abc123&t=10" splits into "v=abc123" and "t=10",
                        // giving "abc123". If "v" appears twice, the last one wins.
                        if (url.contains("youtu")) {
                            // videoId stays null when neither way of parsing finds an id, for
                            // example a link with no "v" parameter. The request is still sent with
                            // that null id.
                            String videoId = null;
                            if (url.contains("youtu.be/")) {
                                String[] split = url.split("youtu.be/");
                                // split takes a regex, so the dot matches any character. Query
                                // text after the id is dropped, so "youtu.be/abc?t=5" yields
                                // "abc".
                                videoId = split[1].split("[?&#]")[0];
                            } else {
                                try {
                                    // A link with no query part gives no id.
                                    String query = new URL(url).getQuery();
                                    String[] urlParameters = query == null ? new String[0] : query.split("&");
                                    for (String s : urlParameters) {
                                        String[] param = s.split("=");
                                        if (param[0].equals("v")) {
                                            videoId = param[1];
                                        }
                                    }
                                } catch (MalformedURLException e) {
                                    // A malformed URL only prints the stack trace. The flow then
                                    // goes on with videoId still null.
                                    e.printStackTrace();
                                }
                            }

                            ((ProgressDialog) adapter.store).show();
                            HashMap<String, String> params = new HashMap<>();
                            // The params carry only "dev_key". The video id and title reach the
                            // response through the YoutubeKeyResponseListener, not the request.
                            params.put("type", "dev_key");

                            String title = courseItem.title;
                            Context context = adapter.context;
                            // The listener receives the adapter, id, title and the number 27. The
                            // default branch builds the same listener with its own adapter and 28.
                            YoutubeKeyResponseListener listener = new YoutubeKeyResponseListener(adapter, videoId, title, 27);
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getInfo", params, listener);
                            // onClick does not read the response itself; everything after the
                            // request is up to the listener passed in.
                            request.execute();
                        } else {
                            // A link containing "http" plays in VideoPlayerActivity. Any other
                            // text, including an empty string, opens VideoWebActivity.
                            if (url.contains("http")) {
                                intent = new Intent(adapter.context, VideoPlayerActivity.class);
                            } else {
                                intent = new Intent(adapter.context, VideoWebActivity.class);
                            }
                            intent.putExtra("link", url);
                            intent.putExtra("title", courseItem.title);
                            // Notification videos always pass an empty category.
                            intent.putExtra("category", "");
                            adapter.context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(adapter.context, "You are not login account.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    CatalogAdapter adapter;
                    if (type.equalsIgnoreCase("3")) {
                        adapter = itemHolder.adapter;
                        if (((SessionManager) adapter.helper).isLoggedIn()) {
                            // createParams receives the ProgressDialog, and the quiz id is added
                            // to the map it returns.
                            HashMap<String, String> params = RequestParams.createParams((ProgressDialog) adapter.store);
                            params.put("quiz_id", courseItem.quizId);
                            Context context = adapter.context;
                            // MockCourseResponseHandler gets 0 here for a quiz and 1 in the type
                            // "8" branch for a course.
                            MockCourseResponseHandler listener = new MockCourseResponseHandler(adapter, 0);
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSingleQuizNew", params, listener);
                            request.execute();
                        } else {
                            Toast.makeText(adapter.context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (type.equalsIgnoreCase("4")) {
                        adapter = itemHolder.adapter;
                        if (((SessionManager) adapter.helper).isLoggedIn()) {
                            HashMap<String, String> params = RequestParams.createParams((ProgressDialog) adapter.store);
                            params.put("pdf_id", courseItem.pdfId);
                            Context context = adapter.context;
                            // ResponseHandler receives 3 and the adapter, and handles the
                            // single-PDF response.
                            ResponseHandler responseHandler = new ResponseHandler(3, adapter);
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSinglePdf", params, responseHandler);
                            request.execute();
                        } else {
                            Toast.makeText(adapter.context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        adapter = itemHolder.adapter;
                        // In this last branch only type "8" acts. Every other type reaches break
                        // without doing anything.
                        if (type.equalsIgnoreCase("8")) {
                            if (((SessionManager) adapter.helper).isLoggedIn()) {
                                HashMap<String, String> params = RequestParams.createParams((ProgressDialog) adapter.store);
                                params.put("course_cid", courseItem.courseCid);
                                Context context = adapter.context;
                                MockCourseResponseHandler listener = new MockCourseResponseHandler(adapter, 1);
                                ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSingleCourse", params, listener);
                                request.execute();
                            } else {
                                Toast.makeText(adapter.context, "You are not login account.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                break;
            }
            case 7: {
                IconItemHolder iconHolder = (IconItemHolder) holder;
                // For a book category, a category with children opens PdfActivity with the
                // children passed as their toString text. A leaf category needs login.
                BookCategoryItem bookItem = ((ArrayList<BookCategoryItem>) iconHolder.owner.items).get(iconHolder.getAdapterPosition());
                Intent intent;
                if (bookItem.children != null) {
                    intent = new Intent(iconHolder.owner.context, PdfActivity.class);
                    intent.putExtra("child", bookItem.children.toString());
                    intent.putExtra("category", bookItem.category);
                    intent.putExtra("type", iconHolder.owner.type);
                    // The owner keeps pdfType as an Object and it is cast to String here. Any
                    // other runtime type throws ClassCastException.
                    intent.putExtra("pdftype", (String) iconHolder.owner.pdfType);
                } else {
                    // Here the SessionManager sits in owner.store, not in helper as in the
                    // notification branch.
                    if (((SessionManager) iconHolder.owner.store).isLoggedIn()) {
                        intent = new Intent(iconHolder.owner.context, EbookDescriptionActivity.class);
                        intent.putExtra("c_id", bookItem.id);
                        intent.putExtra("category", bookItem.category);
                        intent.putExtra("amount", bookItem.amount);
                        intent.putExtra("description", bookItem.description);
                        intent.putExtra("type", iconHolder.owner.type);
                        intent.putExtra("pdftype", (String) iconHolder.owner.pdfType);
                    } else {
                        // Logged-out users go to login with menu "4" and the same extras the
                        // description screen would get.
                        intent = new Intent(iconHolder.owner.context, SocialLoginActivity.class);
                        intent.putExtra("menu", "4");
                        intent.putExtra("c_id", bookItem.id);
                        intent.putExtra("category", bookItem.category);
                        intent.putExtra("amount", bookItem.amount);
                        intent.putExtra("description", bookItem.description);
                        intent.putExtra("type", iconHolder.owner.type);
                        intent.putExtra("pdftype", (String) iconHolder.owner.pdfType);
                    }
                }
                iconHolder.owner.context.startActivity(intent);
                break;
            }
            case 8: {
                TextItemHolder textHolder = (TextItemHolder) holder;
                PdfItem pdfItem = ((ArrayList<PdfItem>) textHolder.owner.items).get(textHolder.getAdapterPosition());
                // A url starting with "http" is used as it is. Anything else is treated as a path
                // and joined to the server base address. For example, "uploads/a.pdf" becomes the
                // base followed by "uploads/a.pdf".
                String url = pdfItem.url;
                Intent intent;
                if (url.startsWith("http") || url.startsWith("https")) {
                    intent = new Intent(textHolder.owner.context, PdfWebActivity.class);
                    intent.putExtra("title", pdfItem.title);
                    intent.putExtra("url", url);
                    // On this owner, helper and store hold the Strings sent as pdftype and id. The
                    // two branches differ only in url.
                    intent.putExtra("pdftype", (String) textHolder.owner.helper);
                    intent.putExtra("id", (String) textHolder.owner.store);
                } else {
                    intent = new Intent(textHolder.owner.context, PdfWebActivity.class);
                    intent.putExtra("title", pdfItem.title);
                    intent.putExtra("url", "https://admin.coaching.example/" + url);
                    intent.putExtra("pdftype", (String) textHolder.owner.helper);
                    intent.putExtra("id", (String) textHolder.owner.store);
                }
                textHolder.owner.context.startActivity(intent);
                break;
            }
            case 9: {
                BannerItemHolder bannerHolder = (BannerItemHolder) holder;
                // A quiz category works like the book branch: categories with children open
                // QuizActivity, and leaves open QuizListActivity or login. Here store holds the
                // type String and helper holds the SessionManager.
                QuizCategoryItem bannerItem = ((ArrayList<QuizCategoryItem>) bannerHolder.owner.items).get(bannerHolder.getAdapterPosition());
                Intent intent;
                if (bannerItem.children != null) {
                    intent = new Intent(bannerHolder.owner.context, QuizActivity.class);
                    intent.putExtra("child", bannerItem.children.toString());
                    intent.putExtra("category", bannerItem.title);
                    intent.putExtra("type", (String) bannerHolder.owner.store);
                } else {
                    if (((SessionManager) bannerHolder.owner.helper).isLoggedIn()) {
                        intent = new Intent(bannerHolder.owner.context, QuizListActivity.class);
                        intent.putExtra("c_id", bannerItem.id);
                        intent.putExtra("category", bannerItem.title);
                        intent.putExtra("amount", bannerItem.amount);
                        intent.putExtra("description", bannerItem.description);
                        intent.putExtra("type", (String) bannerHolder.owner.store);
                    } else {
                        intent = new Intent(bannerHolder.owner.context, SocialLoginActivity.class);
                        // Menu "3" is the code this branch passes to the login screen.
                        intent.putExtra("menu", "3");
                        intent.putExtra("c_id", bannerItem.id);
                        intent.putExtra("category", bannerItem.title);
                        intent.putExtra("amount", bannerItem.amount);
                        intent.putExtra("description", bannerItem.description);
                        intent.putExtra("type", (String) bannerHolder.owner.store);
                    }
                }
                bannerHolder.owner.context.startActivity(intent);
                break;
            }
            case 10: {
                MultiTypeAdapter adapter = (MultiTypeAdapter) holder;
                // The adapter's context must be a QuizQuestionActivity. The branch acts only while
                // a fragment sits in android.R.id.content: it jumps to the chosen question and
                // then removes that fragment.
                QuizQuestionActivity quizActivity = (QuizQuestionActivity) adapter.context;
                if (quizActivity.getSupportFragmentManager().findFragmentById(android.R.id.content) != null) {
                    int idx = ((QuestionNumberHolder) payload).position();
                    // When the timer reads exactly "00:00:00", the time-over dialog is shown, but
                    // the jump still goes ahead.
                    if (quizActivity.timerView.getText().equals("00:00:00")) {
                        quizActivity.showTimeOverDialog();
                    }
                    quizActivity.currentIndex = idx;
                    // Buttons follow the new index. The last question shows finish and previous,
                    // the first shows only next, and any other shows next and previous. With
                    // questionCount 10, idx 9 counts as last and idx 0 as first. With one
                    // question, idx 0 matches the first test, so finish shows.
                    if ((idx + 1) == quizActivity.questionCount) {
                        quizActivity.nextButton.setVisibility(View.GONE);
                        quizActivity.finishButton.setVisibility(View.VISIBLE);
                        quizActivity.previousButton.setVisibility(View.VISIBLE);
                    } else if (idx == 0) {
                        quizActivity.previousButton.setVisibility(View.GONE);
                        quizActivity.nextButton.setVisibility(View.VISIBLE);
                        quizActivity.finishButton.setVisibility(View.GONE);
                    } else {
                        quizActivity.nextButton.setVisibility(View.VISIBLE);
                        quizActivity.finishButton.setVisibility(View.GONE);
                        quizActivity.previousButton.setVisibility(View.VISIBLE);
                    }
                    // currentIndex has to be set before this line, because the question is fetched
                    // by it before showQuestion draws it.
                    quizActivity.currentQuestion = quizActivity.questions.get(quizActivity.currentIndex);
                    quizActivity.showQuestion();
                    androidx.fragment.app.FragmentManager manager = ((QuizQuestionActivity) adapter.context).getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                    // The enter and exit animations apply to this removal; the two pop animations
                    // are 0.
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, 0, 0);

                    // The fragment is looked up again for the removal. commit schedules the
                    // transaction rather than running it at once.
                    transaction.remove(((QuizQuestionActivity) adapter.context).getSupportFragmentManager().findFragmentById(android.R.id.content));
                    transaction.commit();
                }
                break;
            }
            case 11: {
                // For a slider item, logged-out users always go to login, whatever the slide
                // contains.
                SliderAdapter loader = (SliderAdapter) holder;
                Intent intent;
                if (!loader.sessionManager.isLoggedIn()) {
                    intent = new Intent(loader.context, SocialLoginActivity.class);
                    intent.putExtra("menu", "nav");
                    intent.putExtra("c_id", "null");
                    intent.putExtra("category", "null");
                } else {
                    SliderItem slider = (SliderItem) payload;
                    String menu = slider.menu;
                    String categoryId = slider.categoryId;
                    String menuId = slider.menuId;
                    // When menuId and categoryId are both "0", the slide is a plain link opened
                    // with ACTION_VIEW. break skips the shared startActivity at the end.
                    if (menuId.equals("0") && categoryId.equals("0")) {
                        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(slider.link));
                        loader.context.startActivity(browser);
                        break;
                    }
                    // Section codes are "0" video, "3" quiz, "4" pdf and "5" course. A course id
                    // of "0" fetches one item by menuId and then breaks with no intent. Any other id
                    // opens the list screen for that course.
                    if (menu.equals("0")) {
                        if (categoryId.equals("0")) {
                            // The progress dialog is shown before each single-item fetch, and
                            // nothing here dismisses it.
                            loader.progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("video_id", menuId);
                            // VideoQuizCallback gets 0 for a video and 1 for a quiz.
                            // CoursePdfCallback below gets 1 for a PDF and 0 for a course.
                            VideoQuizCallback listener = new VideoQuizCallback(loader, 0);
                            Context context = loader.context;
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSingleVideo", params, listener);
                            request.execute();
                            break;
                        } else {
                            intent = new Intent(loader.context, VideoListActivity.class);
                            intent.putExtra("c_id", categoryId);
                            intent.putExtra("category", "Latest Video");
                        }
                    } else if (menu.equals("3")) {
                        if (categoryId.equals("0")) {
                            loader.progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("quiz_id", menuId);
                            VideoQuizCallback listener = new VideoQuizCallback(loader, 1);
                            Context context = loader.context;
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSingleQuizNew", params, listener);
                            request.execute();
                            break;
                        } else {
                            intent = new Intent(loader.context, QuizListActivity.class);
                            intent.putExtra("c_id", categoryId);
                            intent.putExtra("category", "");
                            intent.putExtra("amount", "");
                            intent.putExtra("description", "");
                            intent.putExtra("type", "0");
                        }
                    } else if (menu.equals("4")) {
                        if (categoryId.equals("0")) {
                            loader.progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("pdf_id", menuId);
                            CoursePdfCallback listener = new CoursePdfCallback(loader, 1);
                            Context context = loader.context;
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSinglePdf", params, listener);
                            request.execute();
                            break;
                        } else {
                            intent = new Intent(loader.context, PdfListActivity.class);
                            intent.putExtra("c_id", categoryId);
                            intent.putExtra("category", "");
                            intent.putExtra("amount", "");
                            intent.putExtra("description", "");
                        }
                    } else {
                        // For section "5", the course is fetched by categoryId. Section "5" with
                        // category "0", or any unknown section, does nothing. Every path in this
                        // else ends at break, so none of them needs an intent.
                        if (menu.equals("5") && !categoryId.equals("0")) {
                            loader.progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("course_cid", categoryId);
                            CoursePdfCallback listener = new CoursePdfCallback(loader, 0);
                            Context context = loader.context;
                            ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getSingleCourse", params, listener);
                            request.execute();
                        }
                        break;
                    }
                }
                // Only the login path and the list-screen paths reach this line with intent
                // assigned.
                loader.context.startActivity(intent);
                break;
            }
            case 12: {
                CourseViewHolder categoryHolder = (CourseViewHolder) holder;
                // A video category follows the same pattern as the book and quiz branches. Here
                // the SessionManager is kept in the adapter's pendingDialog field.
                VideoCategoryItem categoryItem = ((ArrayList<VideoCategoryItem>) categoryHolder.adapter.items).get(categoryHolder.getAdapterPosition());
                Intent intent;
                if (categoryItem.children != null) {
                    intent = new Intent(categoryHolder.adapter.context, VideoActivity.class);
                    intent.putExtra("child", categoryItem.children.toString());
                    intent.putExtra("category", categoryItem.category);
                } else {
                    if (((SessionManager) categoryHolder.adapter.pendingDialog).isLoggedIn()) {
                        intent = new Intent(categoryHolder.adapter.context, VideoListActivity.class);
                        intent.putExtra("c_id", categoryItem.id);
                        intent.putExtra("category", categoryItem.category);
                    } else {
                        intent = new Intent(categoryHolder.adapter.context, SocialLoginActivity.class);
                        // Menu "0" is the video section code passed to login.
                        intent.putExtra("menu", "0");
                        intent.putExtra("c_id", categoryItem.id);
                        intent.putExtra("category", categoryItem.category);
                    }

                }
                categoryHolder.adapter.context.startActivity(intent);
                break;
            }
            default: {
                // The cast needs a SubjectViewHolder. Any other holder reaching this branch throws
                // ClassCastException.
                SubjectViewHolder videoHolder = (SubjectViewHolder) holder;
                VideoItem videoItem = ((ArrayList<VideoItem>) videoHolder.adapter.items).get(videoHolder.getAdapterPosition());
                String url = videoItem.url;
                if (url.contains("youtu")) {
                    ContentAdapter adapter = videoHolder.adapter;
                    // Unlike the notification branch, this one gets the id from
                    // ContentAdapter.extractYoutubeId. The ProgressDialog shown next is kept in
                    // the adapter's pdfType field.
                    String videoId = ContentAdapter.extractYoutubeId(url);

                    ((ProgressDialog) adapter.pdfType).show();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "dev_key");
                    String title = videoItem.title;
                    Context context = adapter.context;
                    YoutubeKeyResponseListener listener = new YoutubeKeyResponseListener(adapter, videoId, title, 28);
                    ApiRequest request = new ApiRequest(context, "https://admin.coaching.example/mobileapp/getInfo", params, listener);
                    request.execute();
                } else {
                    Intent intent;
                    // This is the same split as the notification video path, except that category
                    // carries the adapter's type instead of an empty string.
                    if (url.contains("http")) {
                        intent = new Intent(videoHolder.adapter.context, VideoPlayerActivity.class);
                        intent.putExtra("link", url);
                        intent.putExtra("title", videoItem.title);
                        intent.putExtra("category", videoHolder.adapter.type);
                    } else {
                        intent = new Intent(videoHolder.adapter.context, VideoWebActivity.class);
                        intent.putExtra("link", url);
                        intent.putExtra("title", videoItem.title);
                        intent.putExtra("category", videoHolder.adapter.type);
                    }
                    videoHolder.adapter.context.startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Builds a home-button listener for a toolbar. It uses action 1 with an ActionMenuItem whose
     * id is android.R.id.home and whose title is the wrapper's title. A click then reaches the
     * window callback as a home selection, but only once the menu is prepared.
     */
    public NavigationClickListener(ToolbarWidgetWrapper host) {
        action = 1;
        holder = host;
        // The item is built from the toolbar's context, with group, order and the remaining int
        // arguments set to 0.
        payload = new ActionMenuItem(host.toolbar.getContext(), 0, android.R.id.home, 0, 0, host.title);
    }
}
