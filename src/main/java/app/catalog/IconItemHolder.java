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

    public IconItemHolder(ContentAdapter contentAdapter, View object) {
        super(object);
        this.owner = contentAdapter;
        this.iconView = (ImageView)object.findViewById(2131296629);
        this.labelText = (AppCompatTextView)object.findViewById(2131297082);
        // The parameter is reused for the clickable layout, so past this line it no longer refers
        // to the row root.
        object = (LinearLayout)object.findViewById(2131296693);
        object.setOnClickListener(new NavigationClickListener(this, 7, contentAdapter));
    }
}
