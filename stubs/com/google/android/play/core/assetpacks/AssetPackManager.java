// Stand-in for Play Core's asset pack manager. There is no app store here: a "download" copies
// the pack kept with the stand-ins (class path folder assetpacks/<pack>/, its files listed in
// assetpacks/<pack>.list) into the app's files folder, reporting pending, downloading (with byte
// counts), transferring and completed to the registered listeners on the main thread.
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.Task;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetPackManager {
    /** Error code of a pack that the stand-in does not hold. */
    private static final int PACK_UNAVAILABLE = -2;
    private static final int IO_ERROR = -100;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AssetPackState> running = new HashMap<>();

    AssetPackManager(Context context) {
        this.context = context;
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * This never reports WAITING_FOR_WIFI, which Play Core can report for large packs over mobile
     * data, so no download here waits for showCellularDataConfirmation, whose answer nothing in
     * this class reads.
     */
    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (final String name : packNames) {
            AssetPackState state = stateOf(name);
            if (state.status() == AssetPackStatus.NOT_INSTALLED) {
                synchronized (running) {
                    running.put(name, new AssetPackState(name, AssetPackStatus.PENDING, 0, 0, state.totalBytesToDownload(), 0));
                }
                notifyState(running(name));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        download(name);
                    }
                }, "asset-pack-" + name).start();
            } else if (state.status() != AssetPackStatus.DOWNLOADING && state.status() != AssetPackStatus.PENDING) {
                notifyState(state);
            }
        }
        return getPackStates(packNames);
    }

    public AssetPackLocation getPackLocation(String packName) {
        File dir = installDir(packName);
        return dir.isDirectory() ? new AssetPackLocation(dir.getAbsolutePath()) : null;
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            states.put(name, stateOf(name));
        }
        PackTask<AssetPackStates> task = new PackTask<>();
        task.complete(new AssetPackStates(states));
        return task;
    }

    /** Asks the user whether the download may go over mobile data: RESULT_OK or RESULT_CANCELED. */
    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        final PackTask<Integer> task = new PackTask<>();
        new AlertDialog.Builder(activity)
                .setMessage("Download the app files over mobile data?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        task.complete(Activity.RESULT_OK);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        task.complete(Activity.RESULT_CANCELED);
                    }
                })
                .setCancelable(false)
                .show();
        return task;
    }

    private File installDir(String packName) {
        return new File(new File(context.getFilesDir(), "assetpacks"), packName);
    }

    private AssetPackState running(String name) {
        synchronized (running) {
            return running.get(name);
        }
    }

    private AssetPackState stateOf(String name) {
        AssetPackState current = running(name);
        if (current != null) {
            return current;
        }
        List<String> files = packFiles(name);
        if (files == null) {
            return new AssetPackState(name, AssetPackStatus.FAILED, PACK_UNAVAILABLE, 0, 0, 0);
        }
        long total = 0;
        for (String file : files) {
            total += resourceSize(name + "/" + file);
        }
        if (installDir(name).isDirectory()) {
            return new AssetPackState(name, AssetPackStatus.COMPLETED, 0, total, total, 100);
        }
        return new AssetPackState(name, AssetPackStatus.NOT_INSTALLED, 0, 0, total, 0);
    }

    private void download(String name) {
        long total = running(name).totalBytesToDownload();
        File part = new File(installDir(name).getPath() + ".part");
        AssetPackState last;
        try {
            deleteTree(part);
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            for (String file : packFiles(name)) {
                File target = new File(part, file);
                target.getParentFile().mkdirs();
                try (InputStream in = open(name + "/" + file); OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        update(new AssetPackState(name, AssetPackStatus.DOWNLOADING, 0, done, total, 0));
                    }
                }
            }
            update(new AssetPackState(name, AssetPackStatus.TRANSFERRING, 0, done, total, 0));
            if (!part.renameTo(installDir(name))) {
                throw new IOException("Cannot move " + part + " into place");
            }
            last = new AssetPackState(name, AssetPackStatus.COMPLETED, 0, done, total, 100);
        } catch (IOException e) {
            deleteTree(part);
            last = new AssetPackState(name, AssetPackStatus.FAILED, IO_ERROR, 0, total, 0);
        }
        synchronized (running) {
            running.remove(name);
        }
        notifyState(last);
    }

    private void update(AssetPackState state) {
        synchronized (running) {
            running.put(state.name(), state);
        }
        notifyState(state);
    }

    private void notifyState(final AssetPackState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AssetPackStateUpdateListener listener : listeners) {
                    listener.onStateUpdate(state);
                }
            }
        });
    }

    /** The files of a pack kept with the stand-ins, or null when there is no such pack. */
    private static List<String> packFiles(String name) {
        try (InputStream in = open(name + ".list")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            List<String> files = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    files.add(line.trim());
                }
            }
            return files;
        } catch (IOException e) {
            return null;
        }
    }

    private static long resourceSize(String path) {
        long size = 0;
        try (InputStream in = open(path)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                size += n;
            }
        } catch (IOException e) {
            return 0;
        }
        return size;
    }

    private static InputStream open(String path) throws IOException {
        InputStream in = AssetPackManager.class.getClassLoader().getResourceAsStream("assetpacks/" + path);
        if (in == null) {
            throw new IOException("No asset pack resource " + path);
        }
        return in;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
