/*
 * A ResponseHandler subtype with no members beyond the inherited body.
 */
package com.miretix;

public class RetryHandler extends ResponseHandler {
}
