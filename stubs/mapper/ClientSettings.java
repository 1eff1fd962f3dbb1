// Stand-in for Play services' ApiExceptionMapper (turns a failed Status into an ApiException), part
// of the Google sign-in code inlined into SocialLoginClickListener. The int is the merged-class id
// the code passes (10).
package mapper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ClientSettings {

    public final int kind;

    public ClientSettings(int kind) {
        this.kind = kind;
    }

    public Exception getException(Status status) {
        return new ApiException(status);
    }
}
