// Stand-in for the ad service's AdListener: the ad service is not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * Ad callbacks under the names the app overrides: a() closed, a(int) failed to load, c() left
 * the application, d() loaded, e() opened.
 */
public abstract class AdListener {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
