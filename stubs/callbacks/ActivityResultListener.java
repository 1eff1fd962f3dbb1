// Stand-in for the Facebook SDK's CallbackManagerImpl.Callback (the sign-in internals inlined into
// SocialLoginActivity call it under this name): receives the result of the screen started for a
// request code. Arguments in the order the app calls it.
package callbacks;

import android.content.Intent;

public interface ActivityResultListener {

    boolean onActivityResult(Intent data, int resultCode);
}
