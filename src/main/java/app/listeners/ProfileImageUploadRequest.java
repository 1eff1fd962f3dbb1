/*
 * Builds a Volley POST that uploads the profile screen's bitmap as multipart/form-data to the
 * editProfile endpoint. getBody writes the text fields from getParams, then one JPEG part from
 * buildImagePart, then the closing boundary. Every part is separated by a boundary string fixed at
 * construction, which getBodyContentType also reports so the server can split the parts. Responses
 * are passed through raw: parseNetworkResponse wraps the whole NetworkResponse with its cache
 * entry, and the handlers given to the constructor receive the results.
 */
package app.listeners;

import android.graphics.Bitmap;

import app.welrano.callback.MultiCallback;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import app.response.ActivityResponseHandler;
import app.util.FilePart;
import com.beltetec.vivaanclasses.activity.ProfileActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ProfileImageUploadRequest extends Request<NetworkResponse> {
    public final ProfileActivity activity;
    public final Response.Listener<NetworkResponse> successListener;
    public final Response.ErrorListener errorListener;
    /**
     * The boundary is "apiclient-" followed by the construction time in milliseconds. The header
     * and the body use this same value, so they always agree.
     */
    public final String boundary;

    public ProfileImageUploadRequest(ProfileActivity activity, ActivityResponseHandler responseHandler, MultiCallback errorHandler) {
        // The error handler is passed to Volley as the error listener and is also kept so that
        // deliverError can call it.
        super(Method.POST, app.network.ApiRequest.url("https://admin.tutoring.example/mobileapp/editProfile"), errorHandler);
        String boundary = "apiclient-" + System.currentTimeMillis();
        this.activity = activity;
        this.boundary = boundary;
        this.successListener = responseHandler;
        this.errorListener = errorHandler;
    }

    @Override
    public final void deliverError(VolleyError volleyError) {
        this.errorListener.onErrorResponse(volleyError);
    }

    @Override
    public final void deliverResponse(NetworkResponse response) {
        this.successListener.onResponse(response);
    }

    // Multipart body: the text fields, the image part, then the closing boundary
    @Override
    public final byte[] getBody() {
        byte[] byteArray;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // getParams builds a fresh map on each call. Putting appid again overwrites the same
            // key, so there is still one appid field.
            HashMap params = this.getParams();
            String key = "appid";
            String value = "YOUR_APP_ID";
            params.put(key, value);
            int paramNum = params.size();
            // The map always holds the four keys status, appid, device and userid, so the text
            // parts are always written.
            if (paramNum > 0) {
                this.writeTextParts(dataOutputStream, params);
            }
            HashMap fileParts = this.buildImagePart();

            int dataSize = fileParts.size();
            if (dataSize > 0) {
                this.writeFileParts(dataOutputStream, fileParts);
            }
            // The closing delimiter is "--" + boundary + "--" followed by CRLF, which marks the
            // end of the multipart body.
            String boundaryMessage = "--" + boundary + "--\r\n";
            dataOutputStream.writeBytes(boundaryMessage);
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the request is sent with a null body.
            return null;
        }
        return byteArray;
    }


    @Override
    public final String getBodyContentType() {
        return "multipart/form-data;boundary=" + this.boundary;
    }

    @Override
    public final Map getHeaders() {
        // No extra headers are added; the content type comes from getBodyContentType.
        return Collections.emptyMap();
    }

    @Override
    public final HashMap getParams() {
        HashMap params = new HashMap();

        String status = "image";
        params.put("status", status);
        params.put("appid", "YOUR_APP_ID");
        String deviceKey = "device";
        // device and userid come from the session's user details. A null value is still put, and
        // string concatenation in writeTextPart sends it as the text "null".
        String deviceId = activity.session.getUserDetails().get("deviceid");
        params.put(deviceKey, deviceId);
        String userIdKey = "userid";
        String userId = activity.session.getUserDetails().get(userIdKey);
        params.put(userIdKey, userId);
        return params;
    }

    @Override
    public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Response<NetworkResponse> result;

        try {
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            // Any failure while reading the cache headers becomes a ParseError result instead of
            // an exception.
            result = Response.success(response, cacheEntry);

        } catch (Exception e) {
            ParseError parseError = new ParseError(e);
            result = Response.error(parseError);

        }
        return result;
    }

    /**
     * This writes one text part, for example: --boundary CRLF, then Content-Disposition:
     * form-data; name="status" CRLF, then CRLF, then image CRLF. writeBytes keeps only the low 8
     * bits of each char.
     */
    public final void writeTextPart(DataOutputStream stream, String field, String value) throws IOException {
        String boundaryLine = "--" + this.boundary + "\r\n";
        stream.writeBytes(boundaryLine);
        String contentDisposition = "Content-Disposition: form-data; name=\"" + field + "\"\r\n";
        stream.writeBytes(contentDisposition);
        stream.writeBytes("\r\n");
        String valueLine = value + "\r\n";
        stream.writeBytes(valueLine);

    }


    /**
     * Each file part is written with a name and filename header, a blank line and the raw bytes,
     * but no Content-Type line. The bytes are copied in chunks of at most 1 MiB.
     */
    public final void writeFileParts(DataOutputStream stream, HashMap<String, FilePart> fileParts) throws IOException {
        Set entries = fileParts.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            Map.Entry entry = (Map.Entry) next;
            FilePart filePart = (FilePart) entry.getValue();
            String key = (String) entry.getKey();
            String boundaryLine = "--" + this.boundary + "\r\n";
            stream.writeBytes(boundaryLine);
            String contentDisposition = "Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + filePart.fileName + "\"\r\n";
            stream.writeBytes(contentDisposition);
            stream.writeBytes("\r\n");
            byte[] bytes = filePart.data;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            int bytesAvailable = inputStream.available();
            // For example, with 1,500,000 bytes the first chunk is 1,048,576 bytes, the second is
            // 451,424, and the next read asks for 0 bytes and returns 0, ending the loop. Empty
            // data allocates a zero-length buffer and skips the loop.
            int maxBufferSize = Math.min(bytesAvailable, 1048576);
            byte[] buffer = new byte[maxBufferSize];
            int bytesRead = inputStream.read(buffer, 0, maxBufferSize);

            while (bytesRead > 0) {
                stream.write(buffer, 0, maxBufferSize);
                bytesAvailable = inputStream.available();
                maxBufferSize = Math.min(bytesAvailable, 1048576);
                bytesRead = inputStream.read(buffer, 0, maxBufferSize);

            }
            String newLine = "\r\n";
            // The CRLF ends the part's data before the next boundary line.
            stream.writeBytes(newLine);
        }

    }

    /**
     * The screen's bitmap must be set before the body is built. It is compressed to JPEG at
     * quality 80 and sent under the field name "filename" with a file name of the current
     * milliseconds plus ".jpeg".
     */
    public final HashMap buildImagePart() {
        HashMap parts = new HashMap();
        long currentTime = System.currentTimeMillis();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap bitmap = this.activity.bitmap;
        Bitmap.CompressFormat bitmapFormat = Bitmap.CompressFormat.JPEG;
        int bitmapQuality = 80;
        bitmap.compress(bitmapFormat, bitmapQuality, byteArrayOutputStream);
        StringBuilder builder = new StringBuilder();
        builder.append(currentTime);
        String ext = ".jpeg";
        String filename = builder.append(ext).toString();
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        FilePart filePart = new FilePart();
        filePart.fileName = filename;
        filePart.data = imageBytes;
        String key = "filename";
        parts.put(key, filePart);
        return parts;
    }


    public final void writeTextParts(DataOutputStream stream, HashMap<String, String> data) throws IOException {
        Set entries = data.entrySet();
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            Map.Entry entry = (Map.Entry) next;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            try {
                writeTextPart(stream, key, value);
            } catch (UnsupportedEncodingException e) {
                // A failure in any text part ends the whole body build as an unchecked exception.
                throw new RuntimeException("Encoding not supported: UTF-8", e);
            }
        }
    }

}
