package com.aldenor.orpheodroidmodel;

import com.aldenor.orpheodroidmodel.tourml.Source;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A downloaded source: its uri and the local file it is stored in. Plain fields, so that it can
 * be stored as JSON.
 */
public class SourceDB {

    private String uri;
    private String fileName;
    private String filePath;

    /**
     * Used by Gson when reading sources.json.
     */
    public SourceDB() {
    }

    /**
     * @param source               the source to store
     * @param destinationDirectory the folder of the file, ending with "/"
     */
    public SourceDB(Source source, String destinationDirectory) {
        this.uri = source.getUri();
        // fileName is set before filePath, which is built from it.
        this.fileName = fileNameFor(uri, source.isAnArchive());
        this.filePath = destinationDirectory + fileName;
    }

    public String getUri() {
        return uri;
    }

    /**
     * @return a name unique per uri: the MD5 of the uri in hex, plus the uri's extension. An
     * archive gets no extension, so that its unzip folder "zips/&lt;fileName&gt;/" is also its file
     * path with "assets" turned into "zips" and ".zip" removed.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the destination directory followed by {@link #getFileName()}
     */
    public String getFilePath() {
        return filePath;
    }

    private static String fileNameFor(String uri, boolean isAnArchive) {
        // A null uri is hashed as the empty string, so all sources with a null uri share one name.
        String value = uri != null ? uri : "";
        StringBuilder name = new StringBuilder();
        try {
            // The 16 digest bytes give two hex digits each ("%02x" pads 0x0a to "0a"), 32
            // characters in all.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            // Fallback of 1 to 8 hex digits, so different uris can collide.
            name.append(Integer.toHexString(value.hashCode()));
        }
        if (!isAnArchive) {
            name.append(extensionOf(value));
        }
        return name.toString();
    }

    /**
     * @return ".ext" of the last path segment of the uri (query and fragment left out), or ""
     */
    private static String extensionOf(String uri) {
        String path = uri;
        // Query and fragment are removed: "a/b.mp3?x=1#t" leaves "a/b.mp3".
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        // With no "/", lastIndexOf gives -1 and the whole path is the segment.
        String segment = path.substring(path.lastIndexOf('/') + 1);
        int dot = segment.lastIndexOf('.');
        // No dot, or a trailing dot as in "file.", gives "". Dots in folder names are ignored,
        // since only the last segment is looked at.
        if (dot < 0 || dot == segment.length() - 1) {
            return "";
        }
        // The dot is included and case is kept: ".PNG" stays ".PNG".
        return segment.substring(dot);
    }
}
