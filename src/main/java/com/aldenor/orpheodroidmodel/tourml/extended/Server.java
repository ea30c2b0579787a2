package com.aldenor.orpheodroidmodel.tourml.extended;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A content server the application may download from: {@code <tourml:Server tourml:uri=".."/>}.
 */
@Root(name = "Server", strict = false)
public class Server {

    /**
     * Optional: a Server element without a uri keeps null here.
     */
    @Attribute(name = "uri", required = false)
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
