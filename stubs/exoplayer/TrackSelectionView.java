// Stand-in for the private state of ExoPlayer's TrackSelectionView that its click listener (merged
// into ViewClickDispatcher kind 2) reads.
package exoplayer;

import android.widget.CheckedTextView;

public class TrackSelectionView {
    public CheckedTextView disableView;
    public CheckedTextView defaultView;
    public boolean allowMultipleOverrides;
    public boolean isDisabled;
    public SelectionOverride override;
}
