// Stand-in for the expandable-list library's child row holder (bignerdranch ExpandableRecyclerView
// ChildViewHolder), which no registry here serves.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
