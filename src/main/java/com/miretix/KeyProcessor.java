package com.miretix;

/**
 * Keeps the push token (the registration key) and hands it to the app's token listener.
 */
public final class KeyProcessor {
    private static final KeyProcessor instance = new KeyProcessor();

    public static KeyProcessor getInstance() {
        return instance;
    }

    /**
     * Stores the key; the listener hears of it when it is new, or always when notify is true.
     */
    public void process(String key, boolean notify) {
        if (key == null || key.isEmpty()) return;
        PreferenceUtil preferences = PreferenceUtil.getInstance(mireTix.appContext);
        boolean changed = !key.equals(preferences.getStringData("token"));
        preferences.setStringData("token", key);
        if ((changed || notify) && mireTix.tokenReceivedListener != null)
            mireTix.tokenReceivedListener.onTokenReceived(key);
    }
}
