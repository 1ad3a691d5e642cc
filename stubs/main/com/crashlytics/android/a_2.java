/*
 * Plain stand-in for Fabric / Crashlytics (a crash-reporting service, not rebuilt), under the
 * short names the app calls; it reaches no network and reports nothing.
 */
package com.crashlytics.android;

/** The Crashlytics kit; it collects nothing. */
public class a_2 {
}
