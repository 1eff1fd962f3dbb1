package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

public final class ExpiryItemViewHolder extends ViewHolder {
    public final MultiTypeAdapter adapter;
    public final SimpleDraweeView thumbnail;
    public final AppCompatTextView titleText;
    public final AppCompatTextView expiryText;
    /**
     * Looks up its views once. The card's click listener is attached per holder, not per bind, so
     * it receives the holder and adapter rather than a bound item.
     */
    public ExpiryItemViewHolder(MultiTypeAdapter multiTypeAdapter, View view) {
        super(view);
        this.adapter=multiTypeAdapter;
        this.thumbnail=(SimpleDraweeView)view.findViewById(2131296629);
        this.titleText = view.findViewById(2131297082);
        this.expiryText = view.findViewById(2131297092);
        ((RelativeLayout)view.findViewById(2131296900)).setOnClickListener(new NavigationClickListener(this, 5, multiTypeAdapter));
    }
}
