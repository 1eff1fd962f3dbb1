/*
 * Drives a RecyclerView over a raw list that callers fill, choosing layout, holder and bind logic
 * from the kind field. onCreateViewHolder and onBindViewHolder must agree. Kind 0 binds
 * NotificationViewHolder from NotificationItem, kind 1 binds TextItemHolder from PdfItem, and any
 * other kind binds BannerItemHolder from QuizCategoryItem. Holders keep the adapter, so their
 * click listeners and callbacks such as MockCourseResponseHandler can reach its context and its
 * untyped store and helper fields.
 */
package app.catalog;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.activity.CourseListActivity;

import session.SessionManager;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.utils.ProgressDialogHelper;

import app.model.QuizCategoryItem;
import app.model.NotificationItem;
import app.model.PdfItem;

import java.util.ArrayList;

/**
 * One adapter class for three lists, fixed by the constructor: kind 0 notifications, kind 1 PDF
 * titles, kind 2 banners. What store and helper hold depends on that constructor.
 */
public final class CatalogAdapter
extends Adapter {

    public final int kind;
    /**
     * Callers fill this list directly. Its element class must match kind, or the casts in
     * onBindViewHolder throw ClassCastException.
     */
    public ArrayList items = new ArrayList();
    /**
     * Depends on the constructor: a ProgressDialog for kind 0, the type string for kind 2, and the
     * category id for kind 1.
     */
    public final Object store;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * A SessionManager for kinds 0 and 2 and the pdf type string for kind 1, so readers must cast
     * by kind.
     */
    public final Object helper;

    /**
     * Kind 0: helper is the SessionManager and store the progress dialog.
     */
    public CatalogAdapter(Context context) {
        this.kind = 0;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.helper = new SessionManager(context);
        this.store = ProgressDialogHelper.createProgressDialog(context);
    }

    /**
     * Kind 2 (banners): store keeps the type string rather than a dialog, and helper gets a
     * SessionManager.
     */
    public CatalogAdapter(Context context, String type) {
        this.kind = 2;
        this.context = context;
        this.store = type;
        this.inflater = LayoutInflater.from(context);
        this.helper = new SessionManager(context);
    }

    /**
     * Kind 1: helper and store hold the two strings, and no SessionManager is made.
     */
    public CatalogAdapter(CourseListActivity courseListActivity, String pdfType, String categoryId) {
        this.kind = 1;
        this.context = courseListActivity;
        this.helper = pdfType;
        this.store = categoryId;
        this.inflater = LayoutInflater.from(courseListActivity);
    }

    /**
     * Every branch returns items.size(), so the count never depends on kind.
     */
    @Override
    public final int getItemCount() {
        switch (this.kind){
            default: {
                return this.items.size();
            }
            case 1: {
                return this.items.size();
            }
            case 0: {
                return this.items.size();
            }
        }
    }

    /**
     * The holder cast must match what onCreateViewHolder built for this kind. The position indexes
     * items directly.
     */
    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (this.kind) {
            case 0: {
                NotificationViewHolder notificationHolder = (NotificationViewHolder)viewHolder;
                NotificationItem notification = (NotificationItem)this.items.get(position);
                notificationHolder.dateText.setText(notification.date);
                // type is dereferenced with no null check, so every NotificationItem needs a
                // non-null type.
                String type = notification.type;
                // Type "0" is a full card. Other types hide the info block and only set the
                // title.
                if (type.equalsIgnoreCase("0")) {
                    notificationHolder.infoLayout.setVisibility(View.VISIBLE);
                    notificationHolder.titleText.setText(notification.title);
                    notificationHolder.detailText.setText(notification.detail);
                    notificationHolder.priceText.setText(notification.price);
                    String imageUrl = notification.imageUrl;
                    // Only an exactly empty url hides the thumbnail; any other text is parsed and
                    // loaded.
                    if (!imageUrl.equals("")) {
                        notificationHolder.thumbnailImage.setVisibility(View.VISIBLE);
                        notificationHolder.thumbnailImage.setImageURI(Uri.parse(imageUrl));
                    } else {
                        notificationHolder.thumbnailImage.setVisibility(View.GONE);
                    }
                } else {
                    notificationHolder.infoLayout.setVisibility(View.GONE);
                    // the label shown depends on the item type; unknown types leave the title as is
                    String label;
                    if (type.equalsIgnoreCase("1")) {
                        label = notification.videoTitle;
                    } else if (type.equalsIgnoreCase("3")) {
                        label = notification.quizTitle;
                    } else if (type.equalsIgnoreCase("4")) {
                        label = notification.pdfTitle;
                    } else {
                        // Any type other than 0, 1, 3, 4 or 8 returns here before a title is set.
                        // A recycled row then keeps the title text from its previous bind, though
                        // the date above is updated.
                        if (!type.equalsIgnoreCase("8")) {
                            return;
                        }
                        label = notification.courseTitle;
                    }
                    notificationHolder.titleText.setText(label);
                }
                return;
            }
            case 1: {
                TextItemHolder textItemHolder = (TextItemHolder)viewHolder;
                // Kind 1 only sets the title; what a tap does is decided by the holder's listener.
                PdfItem pdfItem = (PdfItem)this.items.get(position);
                textItemHolder.titleText.setText(pdfItem.title);
                return;
            }
            default: {
                BannerItemHolder bannerItemHolder = (BannerItemHolder)viewHolder;
                QuizCategoryItem bannerItem = (QuizCategoryItem)this.items.get(position);
                // imagePath is appended to a fixed host prefix, so it must be a relative path. For
                // example, "img/a.png" becomes the prefix followed by img/a.png.
                bannerItemHolder.imageView.setImageURI(Uri.parse("https://admin.coaching.example/" + bannerItem.imagePath));
                bannerItemHolder.titleText.setText(bannerItem.title);
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; each adapter instance has exactly one row layout, chosen by kind.
        switch (this.kind) {
            case 0: {
                View view = this.inflater.inflate(R.layout.item_notification, parent, false);
                return new NotificationViewHolder(this, view);
            }
            case 1: {
                View view = this.inflater.inflate(R.layout.item_pdf, parent, false);
                return new TextItemHolder(this, view);
            }
            default: {
                View view = this.inflater.inflate(R.layout.item_quiz_category, parent, false);
                return new BannerItemHolder(this, view);
            }
        }
    }
}
