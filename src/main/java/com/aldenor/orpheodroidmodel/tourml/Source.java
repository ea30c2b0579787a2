package com.aldenor.orpheodroidmodel.tourml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One file of an asset:
 * {@code <tourml:Source tourml:uri=".." tourml:format="image/png" xml:lang="en"
 * tourml:lastModified=".." filesize="1234"/>}. {@code filesize} (bytes) is a product extension.
 */
@Root(name = "Source", strict = false)
public class Source {

    @Attribute(name = "uri", required = false)
    private String uri;

    @Attribute(name = "format", required = false)
    private String format;

    @Attribute(name = "lang", required = false)
    private String lang;

    @Attribute(name = "lastModified", required = false)
    private String lastModified;

    /**
     * A long, so sizes over 2 GB fit. An absent attribute gives 0, the same as an empty file.
     */
    @Attribute(name = "filesize", required = false)
    private long filesize;

    @Element(name = "PropertySet", required = false)
    private PropertySet propertySet;

    public String getUri() {
        return uri;
    }

    public String getFormat() {
        return format;
    }

    public String getLang() {
        return lang;
    }

    public String getLastModified() {
        return lastModified;
    }

    /**
     * @return the declared size in bytes, 0 when absent
     */
    public long getFilesize() {
        return filesize;
    }

    public PropertySet getPropertySet() {
        return propertySet;
    }

    /**
     * @return true when the format is a zip MIME type or the uri ends with ".zip"
     */
    public boolean isAnArchive() {
        // The format match ignores case, so "Application/Zip" counts.
        if ("application/zip".equalsIgnoreCase(format)
                || "application/x-zip".equalsIgnoreCase(format)
                || "application/x-zip-compressed".equalsIgnoreCase(format)) {
            return true;
        }
        // The result also decides the stored file name, since SourceDB drops the extension of
        // archives. "a.zip?x=1" does not match here.
        return uri != null && uri.toLowerCase().endsWith(".zip");
    }
}
