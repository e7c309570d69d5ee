/*
 * Stand-in for Google Mobile Ads' InitializationStatus (not served here): plain and empty.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
