// Replacement for the FlycoTabLayout library, written from the app's callers.
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and, optionally (0 for none), its two icon drawables. */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
