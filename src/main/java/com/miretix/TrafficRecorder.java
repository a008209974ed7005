/*
 * Static shared state for traffic records: a lock, a list of pending Record rows whose fields
 * match the traffic table's columns, and a database helper.
 */
package com.miretix;

import java.util.ArrayList;
import java.util.List;

public final class TrafficRecorder {
    public static final Object lock = new Object();
    public static final List<Record> pendingRecords = new ArrayList<>();
    public static TrafficDbHelper dbHelper;

    public static final class Record {
        public String packageName;
        public long messageTs;
        public int networkType;
        public long bytes;
        public boolean rcv;
        public String imsi;
    }
}
