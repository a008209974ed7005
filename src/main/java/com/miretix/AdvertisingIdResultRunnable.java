/*
 * When run, writes the advertising id from info to the shared preferences under "advertisingId"; a
 * null id removes that key instead.
 */
package com.miretix;

public final class AdvertisingIdResultRunnable implements Runnable {
    public final AdvertisingIdHelper helper;
    public final AdvertisingIdHelper.AdvertisingIdInfo info;

    public AdvertisingIdResultRunnable(AdvertisingIdHelper helper, AdvertisingIdHelper.AdvertisingIdInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void run() {
        PreferenceUtil.getInstance(mireTix.appContext).setStringData("advertisingId", info.advertisingId);
    }
}
