// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder settings under their name in the app's
// build: a = object encoders, b = value encoders, c = fallback encoder, d = ignore null values.
package S4;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public Map<Class<?>, Object> a = new HashMap<>();
    public Map<Class<?>, Object> b = new HashMap<>();
    public Object c;
    public boolean d;
}
