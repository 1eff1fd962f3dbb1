// Stand-in for ExoPlayer's DefaultTrackSelector.SelectionOverride (groupIndex, tracks, length) under
// the name used by the track selection listener merged into ViewClickDispatcher kind 2.
package tracks;

public class SelectedTracks {
    public final int groupIndex;
    public final int[] trackIndices;
    public final int trackCount;

    public SelectedTracks(int[] trackIndices, int groupIndex) {
        this.groupIndex = groupIndex;
        this.trackIndices = trackIndices;
        this.trackCount = trackIndices.length;
    }
}
