/*
 * Declares one callback reporting, as a Boolean, whether a page was deleted.
 */
package com.example.ikmvideo.utility;

public interface PageDeleteListener {
    void deletePage(Boolean isDeleted);
}
