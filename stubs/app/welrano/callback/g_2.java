// Stand-in for ExoPlayer's MatroskaExtractor (its fields and helpers under their shrunk names), read by
// the merged MultiCallback element callbacks (kind 0). Nothing in the app builds one.
package app.welrano.callback;

import android.util.SparseArray;

import com.google.android.exoplayer2.util.LongArray;

public class g_2 {

    /** Stand-in for the extractor's ExtractorOutput. */
    public interface Output {
        void u(V2.l_2 seekMap);
    }

    public e_2 F;
    public SparseArray c = new SparseArray();
    public h_2 b = new h_2();
    public a0.b_2 g = new a0.b_2();
    public a0.b_2 u = new a0.b_2();
    public Output k0;
    public LongArray N;
    public LongArray O;
    public boolean d, G, J, P, j0;
    public long A = -1L, B = -1L, C = 1000000L, E, I = -1L, K = -1L, M, R, S;
    public int H = -1, Q, T, U, W, X, Y;
    public int[] V;

    /** Timecode scaling (scaleTimecodeToUs). */
    public long i(long timecode) {
        return timecode * C / 1000L;
    }

    /** Reads until at least length bytes of the block header are in g. */
    public void d(V2.b_2 input, int length) {
    }

    /** Writes one sample of the given size for the track. */
    public void j(V2.b_2 input, e_2 track, int size) {
    }

    /** Commits the sample written last at the given time. */
    public void a(e_2 track, long timeUs) {
    }
}
