// Stand-in for ExoPlayer's TrackOutput.CryptoData.
package V2;

public class o_2 {
    public final int cryptoMode, encryptedBlocks, clearBlocks;
    public final byte[] encryptionKey;

    public o_2(int cryptoMode, int encryptedBlocks, int clearBlocks, byte[] encryptionKey) {
        this.cryptoMode = cryptoMode;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
        this.encryptionKey = encryptionKey;
    }
}
