// Stand-in for ExoPlayer's MatroskaExtractor.Track (fields under their shrunk names), filled by the
// merged MultiCallback element callbacks (kind 0).
package app.welrano.callback;

public class e_2 {
    public int b, c, d, j, k, l, m, n, p, r, s, t, u, v, G, H, I;
    public boolean e, q, M, N;
    public long J, K;
    public float w, x, y, z, A, B, C, D, E, F;
    public byte[] f, h, o;
    public V2.o_2 g;
    public String O;
}
