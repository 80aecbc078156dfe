/*
 * Stand-in for the signing library's URL reader (com.apia.sign): fetches a URL once and keeps its
 * MIME type and content. Written from the project's callers; not the library's own code.
 */
package com.apia.sign;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

public class WebFile {

    private final String mimeType;
    private final Object content;

    public WebFile(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        String type = conn.getContentType() == null ? "application/octet-stream" : conn.getContentType();
        byte[] data;
        try (InputStream in = conn.getInputStream()) {
            data = IOUtils.toByteArray(in);
        }
        mimeType = type.split(";")[0].trim().toLowerCase();
        String charset = type.toLowerCase().contains("charset=") ? type.substring(type.toLowerCase().indexOf("charset=") + 8).trim() : "UTF-8";
        content = mimeType.startsWith("text/") ? new String(data, charset) : data;
    }

    /** Content type without its parameters, e.g. "text/html". */
    public String getMIMEType() {
        return mimeType;
    }

    /** A String for text/* content, otherwise the bytes. */
    public Object getContent() {
        return content;
    }
}
