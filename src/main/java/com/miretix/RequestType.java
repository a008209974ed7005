/*
 * Ten request kinds; RequestTypeSwitchMap maps each ordinal to ordinal plus one.
 */
package com.miretix;

public enum RequestType {
    IMMEDIATE, QUEUE, BUFFER, STREAM, FILE, NONE, DEFAULT, RETRY, DIRECT, OTHER
}
