/* Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members this app calls. It serves no ad. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
