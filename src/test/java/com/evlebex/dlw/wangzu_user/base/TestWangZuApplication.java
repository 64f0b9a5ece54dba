package com.evlebex.dlw.wangzu_user.base;

/**
 * Host setup a device would have: Robolectric leaves nativeLibraryDir null, which Fresco's loader
 * needs. Robolectric instantiates this class in place of WangZuApplication.
 */
public class TestWangZuApplication extends WangZuApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
        super.onCreate();
    }
}
