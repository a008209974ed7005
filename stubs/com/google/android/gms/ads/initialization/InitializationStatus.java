// Stand-in for Google Mobile Ads' initialisation status (no adapters exist here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
