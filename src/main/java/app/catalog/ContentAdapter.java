/*
 * Serves one of three row kinds from a single untyped items list. kind is fixed at construction
 * and checked again in create and bind to pick the holder, the layout and the cast of each item.
 * For quizzes it forwards both calls to an inner QuizListAdapter after pointing that adapter's
 * quizList at this items list, so the two never hold different lists. Video rows use the YouTube
 * id helper only to choose a thumbnail, and category rows build their image address from the
 * item's relative path.
 */
package app.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import app.model.BookCategoryItem;
import app.model.VideoItem;
import app.network.ApiRequest;
import app.utils.ProgressDialogHelper;
import session.SessionManager;

/**
 * One adapter class for three lists, fixed by the constructor:
 * kind 2 (Context, type, pdfType): PDF / e-book categories (BookCategoryItem), IconItemHolder rows that
 * open NavigationClickListener code 7; type is "0" free PDF or "1" e-book, pdfType "freepdf" or
 * "book", store the SessionManager.
 * kind 1 (1, Context, category): the videos of a category (VideoItem), SubjectViewHolder rows
 * (NavigationClickListener default code); type holds the category, pdfType the ProgressDialog
 * shown while a YouTube key is fetched.
 * kind 0 (0, Context, type): the quizzes of a course (QuizItem), shown as QuizListAdapter rows.
 */
public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 2 from the first constructor, or whatever the caller passes to the second. The switches
     * treat 0 and 1 specially and every other value as categories.
     */
    public final int kind;
    /**
     * Starts empty; callers fill or replace it and then notify.
     */
    public ArrayList items = new ArrayList();
    public final Context context;
    public final String type;
    /**
     * Holds the pdfType string, a ProgressDialog or null, depending on the constructor and kind,
     * so it is typed Object.
     */
    public final Object pdfType;
    public final Object store;
    public QuizListAdapter quizAdapter;

    public ContentAdapter(Context context, String type, String pdfType) {
        this.kind = 2;
        this.context = context;
        this.type = type;
        this.pdfType = pdfType;
        this.store = new SessionManager(context);
    }

    public ContentAdapter(int kind, Context context, String category) {
        this.kind = kind;
        this.context = context;
        this.type = category;
        this.store = new SessionManager(context);
        if (kind == 0) {
            this.pdfType = null;
            // The inner adapter gets the context and category here; its list is set on each create
            // and bind.
            this.quizAdapter = new QuizListAdapter();
            this.quizAdapter.context = context;
            this.quizAdapter.type = category;
        } else {
            // Any kind other than 0 from this constructor gets a progress dialog in pdfType.
            this.pdfType = ProgressDialogHelper.createProgressDialog(context);
        }
    }

    /** The video id of a YouTube link: after "youtu.be/", else the "v" query parameter. */
    public static String extractYoutubeId(String url) {
        // Delegates to the SliderAdapter parser, which returns null when it finds no id.
        return SliderAdapter.extractYoutubeId(null, url);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0:
                // Reassigned before each forwarded call, so the inner adapter sees the current
                // items even after items is replaced.
                quizAdapter.quizList = items;
                return quizAdapter.onCreateViewHolder(parent, viewType);
            case 1:
                return new SubjectViewHolder(this,
                        LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false));
            default:
                return new IconItemHolder(this,
                        LayoutInflater.from(context).inflate(R.layout.item_quiz_category, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0: {
                quizAdapter.quizList = items;
                // The holder came from quizAdapter.onCreateViewHolder, so it is a QuizItemHolder.
                quizAdapter.onBindViewHolder((QuizItemHolder) holder, position);
                return;
            }
            case 1: {
                SubjectViewHolder subjectHolder = (SubjectViewHolder) holder;
                VideoItem video = (VideoItem) items.get(position);
                subjectHolder.title.setText(video.title);
                // A YouTube video shows its thumbnail; other videos keep the layout's image.
                String videoId = video.url.contains("youtu") ? extractYoutubeId(video.url) : null;
                // Also null for a youtu link with no id the parser can find. Example: a link
                // ending youtu.be/abc?t=5 gives abc, so the thumbnail is 0.jpg under vi/abc.
                if (videoId != null) {
                    subjectHolder.image.setImageURI("https://img.youtube.com/vi/" + videoId + "/0.jpg");
                }
                return;
            }
            default: {
                IconItemHolder iconHolder = (IconItemHolder) holder;
                BookCategoryItem book = (BookCategoryItem) items.get(position);
                iconHolder.labelText.setText(book.category);
                // Category images are relative paths on the admin host.
                String image = ApiRequest.url("https://admin.coaching.example/" + book.image);
                // The row layout is the category tile of CatalogAdapter kind 2, whose image is a
                // SimpleDraweeView.
                ((SimpleDraweeView) iconHolder.iconView).setImageURI(image);
                return;
            }
        }
    }
}
