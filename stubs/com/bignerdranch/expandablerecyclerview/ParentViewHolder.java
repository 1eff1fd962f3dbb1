// Stand-in for the expandable-list library's parent row holder (bignerdranch ExpandableRecyclerView
// ParentViewHolder), which no registry here serves. mExpanded is the expanded flag; positionMapper is
// the adapter that owns the rows (it maps an adapter position to the parent index and
// expands/collapses). A tap on the row toggles its children.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** The adapter side of the library: position mapping and expand/collapse. */
    public interface PositionMapper {
        int toItemIndex(int adapterPosition);

        void toggle(ParentViewHolder holder);
    }

    public boolean mExpanded;
    public PositionMapper positionMapper;

    public ParentViewHolder(View itemView) {
        super(itemView);
        mExpanded = false;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (positionMapper != null) {
            // Toggling is left wholly to the mapper, and a tap does nothing without one; mExpanded
            // never changes here, unlike the library, whose onClick expands or collapses the row
            // itself.
            positionMapper.toggle(this);
        }
    }
}
