package com.miretix;

/**
 * Holds the body of the request it answers.
 */
public abstract class ResponseHandler {
    public byte[] body;
}
