/*
 * Callback contract for reporting whether a file deletion succeeded or failed.
 */
package com.example.funnyvideo;

public interface FileDeleteListner {
    public void onDeleteSuccess();
    public void onDeleteFail();
}
