/*
 * A plain holder with no checks; both fields start null until whoever builds the part sets them.
 */
package app.util;

/**
 * One file part of a multipart upload: the file name sent in the part's Content-Disposition and
 * the raw bytes written as its body.
 */
public class FilePart {
    public String fileName;
    public byte[] data;
}
