package app.catalog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

/**
 * Holder for CatalogAdapter kind 2 banners. Clicks on the LinearLayout go to
 * NavigationClickListener with code 9.
 */
public final class BannerItemHolder
extends ViewHolder {
    public final SimpleDraweeView imageView;
    public final AppCompatTextView titleText;
    public final CatalogAdapter owner;

    public BannerItemHolder(CatalogAdapter catalogAdapter, View view) {
        super(view);
        this.owner = catalogAdapter;
        this.imageView = (SimpleDraweeView)view.findViewById(2131296629);
        this.titleText = (AppCompatTextView)view.findViewById(2131297082);
        // The parameter is reused for the clickable layout, so past this line it no longer refers
        // to the row root.
        view = (LinearLayout)view.findViewById(2131296693);
        view.setOnClickListener(new NavigationClickListener(this, 9, catalogAdapter));
    }
}
