/*
 * Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt); it reaches no network.
 */
package com.google.android.gms.ads;

/** An ad request; it carries nothing that the stand-in ads use. */
public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignores the id, unlike the real builder.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
