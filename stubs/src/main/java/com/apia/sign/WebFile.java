/*
 * Stand-in for the signing library's URL reader (com.apia.sign): fetches a URL once and keeps its
 * MIME type and content. Written from the project's callers; not the library's own code.
 */
package com.apia.sign;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WebFile {

    private final String mimeType;
    private final Object content;

    public WebFile(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        String type = conn.getContentType() == null ? "application/octet-stream" : conn.getContentType();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = conn.getInputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
        } finally {
            in.close();
        }
        mimeType = type.split(";")[0].trim().toLowerCase();
        String charset = type.toLowerCase().contains("charset=") ? type.substring(type.toLowerCase().indexOf("charset=") + 8).trim() : "UTF-8";
        content = mimeType.startsWith("text/") ? out.toString(charset) : out.toByteArray();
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
