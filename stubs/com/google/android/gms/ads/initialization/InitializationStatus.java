// Stand-in for Google's mobile ads SDK: no network, no real ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
