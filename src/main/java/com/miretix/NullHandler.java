/*
 * A ResponseHandler subtype declaring no fields or methods of its own.
 */
package com.miretix;

public class NullHandler extends ResponseHandler {
}
