// Stand-in for ExoPlayer's ParsableByteArray (data, setPosition, readUnsignedInt, reset under their
// shrunk names), used by the merged MultiCallback block reader.
package a0;

public class b_2 {
    public byte[] d = new byte[8];
    private int position;

    public void E(int position) {
        this.position = position;
    }

    public long t() {
        long value = (d[position] & 0xffL) << 24 | (d[position + 1] & 0xffL) << 16
                | (d[position + 2] & 0xffL) << 8 | (d[position + 3] & 0xffL);
        position += 4;
        return value;
    }

    public void y() {
        position = 0;
    }
}
