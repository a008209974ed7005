// Stand-in for ffmpeg4android's native loader: runs the system's ffmpeg (Debian package ffmpeg)
// with the given arguments, writes its output into <workFolder>/vk.log and ends the log with the
// status line ("Transcoding Status: Finished OK", "Failed" or "Stopped") that GeneralUtils reads.
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadJNI {
    static final String FFMPEG = "ffmpeg";
    static final String LOG_NAME = "vk.log";

    private volatile Process process;
    private volatile boolean stopped;
    /** Set by a test to have run reject every command, as the library's validation may. */
    public static volatile boolean rejectCommands;

    /** Runs ffmpeg with args (no leading "ffmpeg") and returns when it has ended. */
    public void run(String[] args, String workFolder, Context context) throws CommandValidationException {
        if (args == null || args.length == 0) {
            throw new CommandValidationException("Empty command");
        }
        if (rejectCommands) {
            throw new CommandValidationException("Command rejected");
        }
        File log = new File(workFolder, LOG_NAME);
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        command.addAll(Arrays.asList(args));
        String status;
        try {
            new FileWriter(log, false).close();
            ProcessBuilder builder = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(log));
            synchronized (this) {
                stopped = false;
                process = builder.start();
            }
            process.getOutputStream().close();
            int exit = process.waitFor();
            status = stopped ? "Stopped" : exit == 0 ? "Finished OK" : "Failed";
        } catch (IOException e) {
            status = "Failed";
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            status = "Stopped";
        } finally {
            process = null;
        }
        try (Writer out = new FileWriter(log, true)) {
            out.write("\n" + GeneralUtils.STATUS_PREFIX + status + "\n");
        } catch (IOException ignored) {
            // The log cannot be written; getReturnCodeFromLog then reports a failure.
        }
    }

    /** Stops a run that is still going. */
    public synchronized void fExit(Context context) {
        Process running = process;
        if (running != null) {
            stopped = true;
            running.destroy();
        }
    }
}
