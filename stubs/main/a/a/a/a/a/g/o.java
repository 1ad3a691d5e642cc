/*
 * Plain stand-in for Fabric / Crashlytics (a crash-reporting service, not rebuilt), under the
 * short names the app calls; it reaches no network and reports nothing.
 */
package a.a.a.a.a.g;

/** Fabric's settings data; it holds nothing. */
public class o {
}
