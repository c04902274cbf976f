// Stand-in for FlycoTabLayout's CustomTabEntity (minimal copy so bean.TabEntity compiles; the stubs helper owns the real one).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
