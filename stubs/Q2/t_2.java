// Stand-in for ExoPlayer's ParserException, thrown by the merged MultiCallback element callbacks.
package Q2;

import java.io.IOException;

public class t_2 extends IOException {
    public t_2(String message) {
        super(message);
    }
}
