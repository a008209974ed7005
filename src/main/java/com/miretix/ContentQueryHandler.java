/*
 * Wraps a ContentResolver in an AsyncQueryHandler that overrides no callbacks, so completed
 * operations reach the base class's empty handlers.
 */
package com.miretix;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public final class ContentQueryHandler extends AsyncQueryHandler {

    public ContentQueryHandler(ContentResolver cr) {
        super(cr);
    }

}
