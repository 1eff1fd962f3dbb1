package app.mimetypes;

import java.util.Map;

import collection.MapFactory;

public abstract class MimeTypes {

    /**
     * Maps a file extension, given without the dot, to its MIME type. The map is raw, so lookups
     * need a cast.
     */
    public static final Map mimeTypes = MapFactory.of("mkv", "video/x-matroska", "glb", "model/gltf-binary");

}
