/*
 * Holds the icon and label of one ContentAdapter row and keeps that adapter as owner. A tap on the
 * row layout goes to a NavigationClickListener built with code 7 and the adapter. The listener is
 * set once, when the holder is created, not at each bind.
 */
package app.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.beltetec.vivaanclasses.R;

import ui.clicks.NavigationClickListener;

public final class IconItemHolder
extends ViewHolder {
    public final ImageView iconView;
    public final AppCompatTextView labelText;
    public final ContentAdapter owner;

    public IconItemHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.owner = contentAdapter;
        this.iconView = view.findViewById(R.id.image);
        this.labelText = view.findViewById(R.id.tv_category_name);
        LinearLayout clickLayout = view.findViewById(R.id.ll_category);
        clickLayout.setOnClickListener(new NavigationClickListener(this, 7, contentAdapter));
    }
}
