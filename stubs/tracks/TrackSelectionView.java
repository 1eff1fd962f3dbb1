// Stand-in for the private state of ExoPlayer's TrackSelectionView that its click listener (merged
// into ViewClickDispatcher kind 2) reads: a = disable view, b = default view, c = allow multiple
// overrides, d = is disabled, e = the override.
package tracks;

import android.widget.CheckedTextView;

public class TrackSelectionView {
    public CheckedTextView a;
    public CheckedTextView b;
    public boolean c;
    public boolean d;
    public SelectedTracks e;
}
