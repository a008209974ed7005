// Stand-in for ffmpeg4android's progress reader: works out the progress of the running ffmpeg
// from the "frame=" / "time=" lines it writes into vk.log; 100 once the run's status line is there.
package com.netcompss.ffmpeg4android;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ProgressCalculator {
    private final String logPath;
    private float lastProgress;

    public ProgressCalculator(String logPath) {
        this.logPath = logPath;
    }

    /**
     * Progress in percent of a run of durationSeconds at frameRate frames a second; it never goes
     * back within one run and stays below 100 until the run has ended.
     */
    public float calcProgress(int durationSeconds, int frameRate) {
        String log;
        try {
            log = new String(Files.readAllBytes(new File(logPath).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return lastProgress;
        }
        if (log.contains(GeneralUtils.STATUS_PREFIX)) {
            lastProgress = 100;
            return lastProgress;
        }
        float progress = 0;
        if (durationSeconds > 0) {
            double frame = lastNumber(log, "frame=");
            double time = lastTime(log);
            if (frameRate > 0 && frame >= 0) {
                progress = (float) (100.0 * frame / ((double) durationSeconds * frameRate));
            } else if (time >= 0) {
                progress = (float) (100.0 * time / durationSeconds);
            }
        }
        progress = Math.min(progress, 99.9f);
        if (progress > lastProgress) {
            lastProgress = progress;
        }
        return lastProgress;
    }

    /** Starts over for the next run. */
    public void initCalcParamsForNextInter() {
        lastProgress = 0;
    }

    private static double lastNumber(String log, String key) {
        int at = log.lastIndexOf(key);
        if (at < 0) {
            return -1;
        }
        int start = at + key.length();
        while (start < log.length() && log.charAt(start) == ' ') {
            start++;
        }
        int end = start;
        while (end < log.length() && (Character.isDigit(log.charAt(end)) || log.charAt(end) == '.')) {
            end++;
        }
        try {
            return Double.parseDouble(log.substring(start, end));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The last "time=HH:MM:SS.ss" in seconds, or -1. */
    private static double lastTime(String log) {
        int at = log.lastIndexOf("time=");
        if (at < 0) {
            return -1;
        }
        String[] parts = log.substring(at + 5).split("[\\s]", 2)[0].split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
