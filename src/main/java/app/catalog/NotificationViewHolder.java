/*
 * Looks up a notification row's title, date, message, price text, image and info section once, so
 * the catalog adapter binds by field access alone. The click listener is attached here, once per
 * holder. It receives the holder itself and the adapter, so the tap can be resolved against the
 * holder's current position rather than one fixed when the row was first bound.
 */
package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltetec.vivaanclasses.R;
import com.beltetec.vivaanclasses.utils.WrapContentDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

/**
 * Row holder for CatalogAdapter kind 0. Only the outer row layout is clickable, and it passes code
 * 6 and the adapter to NavigationClickListener.
 */
public final class NotificationViewHolder
extends ViewHolder {
    public final CatalogAdapter adapter;
    public final RelativeLayout infoLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView priceText;
    public final WrapContentDraweeView thumbnailImage;

    public NotificationViewHolder(CatalogAdapter catalogAdapter, View view) {
        super(view);
        this.adapter = catalogAdapter;
        // Ids resolve against this row's view, so the layout the adapter inflates must contain
        // each of them. A missing rl_notification would make the setOnClickListener call below
        // fail.
        this.titleText = view.findViewById(R.id.tv_title);
        this.dateText = view.findViewById(R.id.tv_date);
        // This layout is only a local and serves as the click target. The layout at R.id.rl_info is
        // kept for showing and hiding.
        RelativeLayout clickLayout = view.findViewById(R.id.rl_notification);
        this.detailText = view.findViewById(R.id.tv_message);
        this.priceText = view.findViewById(R.id.tv_url);
        this.thumbnailImage = view.findViewById(R.id.img_notification);
        this.infoLayout = view.findViewById(R.id.rl_info);
        clickLayout.setOnClickListener(new NavigationClickListener(this, 6, catalogAdapter));
    }
}
