/*
 * Holds TaggedRunnable, a Runnable that must also report a string tag.
 */
package com.miretix;

public final class TaskScheduler {
    public abstract static class TaggedRunnable implements Runnable {
        public abstract String getTag();
    }
}
