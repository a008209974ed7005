/*
 * Describes one request; getBytes encodes the body as UTF-8, giving an empty array when body is
 * null.
 */
package com.miretix;

public final class RequestData {
    public boolean disabled;
    public boolean direct;
    public RequestType requestType;
    public String body;

    public byte[] getBytes() {
        return body == null ? new byte[0] : body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
