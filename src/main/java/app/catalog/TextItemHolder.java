package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

/**
 * Holder for CatalogAdapter kind 1 rows. Only the outer RelativeLayout is clickable, and it passes
 * code 8 to NavigationClickListener.
 */
public final class TextItemHolder
extends ViewHolder {
    public final AppCompatTextView titleText;
    public final CatalogAdapter owner;

    public TextItemHolder(CatalogAdapter catalogAdapter, View view) {
        super(view);
        this.owner = catalogAdapter;
        RelativeLayout clickLayout = (RelativeLayout)view.findViewById(2131296915);
        this.titleText = (AppCompatTextView)view.findViewById(2131297106);
        SimpleDraweeView thumbnail = (SimpleDraweeView)view.findViewById(2131296663);
        clickLayout.setOnClickListener(new NavigationClickListener(this, 8, catalogAdapter));
    }
}
