/*
 * Holds the image and title of one subject row for a ContentAdapter, looked up once from the
 * subject_ views. The subject_root view gets a NavigationClickListener with this holder, code 13
 * and the adapter, so a tap on the row reaches both.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetec.vivaanclasses.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.clicks.NavigationClickListener;

public final class SubjectViewHolder extends ViewHolder {
    public final ContentAdapter adapter;
    public final SimpleDraweeView image;
    public final AppCompatTextView title;

    public SubjectViewHolder(ContentAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = view.findViewById(R.id.subject_image);
        this.title = view.findViewById(R.id.subject_title);
        view.findViewById(R.id.subject_root).setOnClickListener(new NavigationClickListener(this, 13, adapter));
    }
}
