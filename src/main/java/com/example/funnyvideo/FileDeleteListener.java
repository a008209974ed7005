/*
 * Callback contract for reporting whether a file deletion succeeded or failed.
 */
package com.example.funnyvideo;

public interface FileDeleteListener {
    public void onDeleteSuccess();
    public void onDeleteFail();
}
