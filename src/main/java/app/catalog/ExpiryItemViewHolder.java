/*
 * Holds the views of an expiring-item row for MultiTypeAdapter kind 0. It finds the thumbnail,
 * title and expiry text once at creation. It also sets the card's click listener there, with code
 * 5, this holder and the adapter, so binding never has to set it again.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltetec.vivaanclasses.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

public final class ExpiryItemViewHolder extends ViewHolder {
    public final MultiTypeAdapter adapter;
    public final SimpleDraweeView thumbnail;
    public final AppCompatTextView titleText;
    public final AppCompatTextView expiryText;
    public ExpiryItemViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter=multiTypeAdapter;
        this.thumbnail=view.findViewById(R.id.image);
        this.titleText = view.findViewById(R.id.tv_category_name);
        this.expiryText = view.findViewById(R.id.tv_expiry);
        // The listener receives the holder rather than a position, so it is not tied to the row
        // the holder was first bound to.
        view.findViewById(R.id.rl_card).setOnClickListener(new NavigationClickListener(this, 5, multiTypeAdapter));
    }
}
