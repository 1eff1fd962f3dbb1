// Stand-in for ExoPlayer's DefaultTrackSelector.SelectionOverride as the track selection listener
// merged into ViewClickDispatcher kind 2 builds it (the library's sorts its tracks; this keeps them
// in the order given).
package exoplayer;

public class SelectionOverride {
    public final int groupIndex;
    public final int[] tracks;
    public final int length;

    public SelectionOverride(int[] tracks, int groupIndex) {
        this.groupIndex = groupIndex;
        this.tracks = tracks;
        this.length = tracks.length;
    }
}
