// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (not public in the library), as
// ActivityResponseHandler.writeDocument uses it: add a value, close, the underlying writer.
package encoders;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class JsonValueObjectEncoderContext {
    public final Writer jsonWriter;

    public JsonValueObjectEncoderContext(Writer writer, Map<Class<?>, Object> objectEncoders,
            Map<Class<?>, Object> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = writer;
    }

    public JsonValueObjectEncoderContext add(Object value) throws IOException {
        // Writes the value's plain text, ignoring the registered encoders and the JSON quoting and
        // nesting that the library's context applies.
        jsonWriter.write(String.valueOf(value));
        return this;
    }

    public void close() throws IOException {
    }
}
