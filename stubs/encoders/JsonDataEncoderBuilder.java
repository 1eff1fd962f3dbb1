// Stand-in for the settings of firebase-encoders-json's JsonDataEncoderBuilder (private in the
// library) that its data encoder (merged into ActivityResponseHandler.writeDocument) reads.
package encoders;

import java.util.HashMap;
import java.util.Map;

public class JsonDataEncoderBuilder {
    public Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
