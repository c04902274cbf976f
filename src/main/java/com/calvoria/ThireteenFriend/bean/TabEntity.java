/*
 * Supplies the tab library's CustomTabEntity with a title and two icon ids, all fixed at
 * construction. The one-argument constructor chains to the full one with both icons 0, so a tab
 * made that way reports 0 for either state.
 */
package com.calvoria.ThireteenFriend.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab: its title and its icons when selected and not (0 for a text-only tab).
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unselectedIcon;

    public TabEntity(String title) {
        this(title, 0, 0);
    }

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
