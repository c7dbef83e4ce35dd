/* Stand-in for the Google Mobile Ads SDK, which no registry serves: only the members this app calls. It serves no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The error of every load here: no ad is served. */
    public static final LoadAdError NO_FILL = new LoadAdError(3, "No ad is served");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
