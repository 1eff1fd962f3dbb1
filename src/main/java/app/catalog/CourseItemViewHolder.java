/*
 * Keeps a course row's view and public slots for its thumbnail, title, price, card and cart
 * controls. The adapter looks the views up once and then reuses them on every bind.
 */
package app.catalog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Row views for CourseAdapter. The fields stay null until onCreateViewHolder assigns them.
 */
public final class CourseItemViewHolder extends ViewHolder {
    /**
     * Cart controls of the row: a status area, an add area and a remove button.
     */
    public RelativeLayout statusLayout;
    public RelativeLayout addLayout;
    public AppCompatTextView removeButton;

    public SimpleDraweeView thumbnail;

    public AppCompatTextView titleText;
    public RelativeLayout cardLayout;
    public AppCompatTextView priceText;



    public CourseItemViewHolder(View view) {
        super(view);
    }
}
