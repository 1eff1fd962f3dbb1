// Stand-in for Play services' GoogleApi.Settings (exception mapper and looper of an API client),
// part of the Google sign-in code inlined into SocialLoginClickListener; built by
// app.support.ClientBuilder(17).build().
package settings;

import android.os.Looper;

import mapper.ClientSettings;

public final class ClientConfig {

    public final ClientSettings exceptionMapper;
    public final Looper looper;

    public ClientConfig(ClientSettings exceptionMapper, Looper looper) {
        this.exceptionMapper = exceptionMapper;
        this.looper = looper;
    }
}
