/*
 * Sets the native library folder before AppContext.onCreate runs, because that setup calls
 * Fresco's loader, which needs the folder.
 */
package com.calvoria.ThireteenFriend.common;

/**
 * The application under Robolectric, which gives it no native library folder: Fresco's loader
 * needs one, so the cache folder stands in (no native library is loaded from it).
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        super.onCreate();
    }
}
