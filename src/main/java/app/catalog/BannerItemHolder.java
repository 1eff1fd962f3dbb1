/*
 * Holds the image, title and tappable row of one row that CatalogAdapter builds in its default
 * branch. The adapter is kept as owner. A tap on the row layout goes to a NavigationClickListener
 * that is built once, when the holder is made, with code 9 and that adapter.
 */
package app.catalog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltetec.vivaanclasses.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

public final class BannerItemHolder
extends ViewHolder {
    public final SimpleDraweeView imageView;
    public final AppCompatTextView titleText;
    public final CatalogAdapter owner;

    public BannerItemHolder(CatalogAdapter catalogAdapter, View view) {
        super(view);
        this.owner = catalogAdapter;
        this.imageView = view.findViewById(R.id.image);
        this.titleText = view.findViewById(R.id.tv_category_name);
        LinearLayout clickLayout = view.findViewById(R.id.ll_category);
        clickLayout.setOnClickListener(new NavigationClickListener(this, 9, catalogAdapter));
    }
}
