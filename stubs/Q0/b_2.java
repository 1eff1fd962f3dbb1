// Stand-in for the expandable-list library's parent row holder (bignerdranch ExpandableRecyclerView
// ParentViewHolder), which no registry here serves. H is the expanded flag; positionMapper is the
// adapter that owns the rows (it maps an adapter position to the parent index and expands/collapses).
// A tap on the row toggles its children.
package Q0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class b_2 extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** The adapter side of the library: position mapping and expand/collapse. */
    public interface PositionMapper {
        int toItemIndex(int adapterPosition);

        void toggle(b_2 holder);
    }

    public boolean H;
    public PositionMapper positionMapper;

    public b_2(View itemView) {
        super(itemView);
        H = false;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (positionMapper != null) {
            positionMapper.toggle(this);
        }
    }
}
