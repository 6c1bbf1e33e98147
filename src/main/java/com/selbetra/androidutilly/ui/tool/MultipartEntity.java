/*
 * Builds the body in memory: each addStringPart appends one UTF-8 part opened by the boundary, and
 * getBody returns those bytes followed by the closing boundary, so more parts can still be added
 * afterwards.
 */
package com.selbetra.androidutilly.ui.tool;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A multipart/form-data body of string parts.
 */
public class MultipartEntity {
    /**
     * Fixed per instance from the clock; the content type and every part must carry this same
     * value for the server to split the body.
     */
    private final String boundary = "----swform" + System.currentTimeMillis();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public void addStringPart(String name, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** The parts written so far, closed by the final boundary. */
    public byte[] getBody() {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        // Copying into a new stream leaves body without the closing line, so getBody can be called
        // again or after more parts.
        all.write(body.toByteArray(), 0, body.size());
        byte[] end = utf8("--" + boundary + "--\r\n");
        all.write(end, 0, end.length);
        return all.toByteArray();
    }

    private void write(String text) {
        byte[] bytes = utf8(text);
        body.write(bytes, 0, bytes.length);
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
