/*
 * A ResponseHandler subtype that adds nothing to the inherited body.
 */
package com.miretix;

public class QueueHandler extends ResponseHandler {
}
