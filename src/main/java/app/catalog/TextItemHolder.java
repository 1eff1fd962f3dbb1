/*
 * Holds the title of one kind 1 CatalogAdapter row and keeps the adapter as owner. A tap anywhere
 * on the row layout goes to a NavigationClickListener built with code 8 and that adapter. The
 * listener is set once, when the holder is created.
 */
package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltetec.vivaanclasses.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

public final class TextItemHolder
extends ViewHolder {
    public final AppCompatTextView titleText;
    public final CatalogAdapter owner;

    public TextItemHolder(CatalogAdapter catalogAdapter, View view) {
        super(view);
        this.owner = catalogAdapter;
        RelativeLayout clickLayout = view.findViewById(R.id.rl_pdf);
        this.titleText = view.findViewById(R.id.tv_pdf_title);
        SimpleDraweeView thumbnail = view.findViewById(R.id.iv_thumbnail);
        clickLayout.setOnClickListener(new NavigationClickListener(this, 8, catalogAdapter));
    }
}
