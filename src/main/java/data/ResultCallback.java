/*
 * A two-method listener that request code calls with either the reply body or an error message.
 */
package data;

/**
 * Callback of an {@link app.network.ApiRequest}: {@code onResponse} gets the reply body when it
 * is a JSON object, {@code onError} a user message for a failed request.
 */
public interface ResultCallback {

    void onResponse(String response);

    void onError(String message);
}
