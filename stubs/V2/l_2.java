// Stand-in for ExoPlayer's SeekMap.Unseekable.
package V2;

public class l_2 {
    public final long durationUs;

    public l_2(long durationUs) {
        this.durationUs = durationUs;
    }
}
