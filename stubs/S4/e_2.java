// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext under its name in the app's
// build: f = add a value, h = close, b = the underlying writer.
package S4;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class e_2 {
    public final Writer b;

    public e_2(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders,
               Object fallbackEncoder, boolean ignoreNullValues) {
        this.b = writer;
    }

    public e_2 f(Object value) throws IOException {
        b.write(String.valueOf(value));
        return this;
    }

    public void h() throws IOException {
    }
}
