// Stand-in for ffmpeg4android's error for a command that cannot be run (here: an empty one).
package com.netcompss.ffmpeg4android;

public class CommandValidationException extends Exception {
    public CommandValidationException(String message) {
        super(message);
    }
}
