/*
 * Holds the image and title views of one course row, looked up once in the constructor. A tap
 * anywhere on the root view goes to a NavigationClickListener built with this holder, code 12 and
 * the VideoCategoryBookAdapter; both stay reachable through the holder's final fields.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetec.vivaanclasses.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

public final class CourseViewHolder extends ViewHolder {
    public final VideoCategoryBookAdapter adapter;
    public final SimpleDraweeView image;
    public final AppCompatTextView title;

    public CourseViewHolder(VideoCategoryBookAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = view.findViewById(R.id.image);
        this.title = view.findViewById(R.id.title);
        view.findViewById(R.id.root).setOnClickListener(new NavigationClickListener(this, 12, adapter));
    }
}
