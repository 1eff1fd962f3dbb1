/*
 * Maps the extensions mkv and glb to their MIME types in an immutable map.
 */
package app.mimetypes;

import java.util.Map;

import com.facebook.common.internal.ImmutableMap;

public abstract class MimeTypes {

    public static final Map ADDITIONAL_ALLOWED_MIME_TYPES = ImmutableMap.of("mkv", "video/x-matroska", "glb", "model/gltf-binary");

}
