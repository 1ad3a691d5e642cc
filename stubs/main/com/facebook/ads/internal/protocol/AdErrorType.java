/*
 * Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt), under the
 * names the app calls; it reaches no network.
 */
package com.facebook.ads.internal.protocol;

/** Error kinds, each with a code and a message. */
public enum AdErrorType {
    NO_ADAPTER_ON_LOAD(1, "No adapter on load"),
    LOAD_CALLED_WHILE_SHOWING_INTERSTITIAL(2, "Load called while showing interstitial");

    private final int errorCode;
    private final String defaultErrorMessage;

    AdErrorType(int errorCode, String defaultErrorMessage) {
        this.errorCode = errorCode;
        this.defaultErrorMessage = defaultErrorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDefaultErrorMessage() {
        return defaultErrorMessage;
    }
}
