package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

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
        this.titleText = (AppCompatTextView)view.findViewById(2131297135);
        this.dateText = (AppCompatTextView)view.findViewById(2131297089);
        // This layout is only a local and serves as the click target. The layout at 2131296907 is
        // kept for showing and hiding.
        RelativeLayout clickLayout = (RelativeLayout)view.findViewById(2131296914);
        this.detailText = (AppCompatTextView)view.findViewById(2131297098);
        this.priceText = (AppCompatTextView)view.findViewById(2131297143);
        this.thumbnailImage = (WrapContentDraweeView)view.findViewById(2131296641);
        this.infoLayout = (RelativeLayout)view.findViewById(2131296907);
        clickLayout.setOnClickListener(new NavigationClickListener(this, 6, catalogAdapter));
    }
}
