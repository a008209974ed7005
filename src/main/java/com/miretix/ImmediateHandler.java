/*
 * A ResponseHandler subtype that adds nothing to the inherited body.
 */
package com.miretix;

public class ImmediateHandler extends ResponseHandler {
}
