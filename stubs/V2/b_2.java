// Stand-in for ExoPlayer's ExtractorInput (readFully / skipFully under their shrunk names).
package V2;

public interface b_2 {
    boolean e(byte[] target, int offset, int length, boolean allowEndOfInput);

    void f(int length);
}
