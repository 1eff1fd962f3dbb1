package app.catalog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

/**
 * Row holder for ContentAdapter. Clicks on the LinearLayout go to NavigationClickListener with
 * code 7.
 */
public final class IconItemHolder
extends ViewHolder {
    public final ImageView iconView;
    public final AppCompatTextView labelText;
    public final ContentAdapter owner;

    public IconItemHolder(ContentAdapter contentAdapter, View view) {
        super(view);
        this.owner = contentAdapter;
        this.iconView = (ImageView)view.findViewById(2131296629);
        this.labelText = (AppCompatTextView)view.findViewById(2131297082);
        // The parameter is reused for the clickable layout, so past this line it no longer refers
        // to the row root.
        view = (LinearLayout)view.findViewById(2131296693);
        view.setOnClickListener(new NavigationClickListener(this, 7, contentAdapter));
    }
}
