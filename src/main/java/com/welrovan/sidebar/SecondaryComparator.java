package com.welrovan.sidebar;

import java.util.Comparator;

import model.ThemeItem;

public final class SecondaryComparator implements Comparator {
    public final int type;

    public SecondaryComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.type) {
            case 0:
                AppInfo app1 = (AppInfo) a;
                AppInfo app2 = (AppInfo) b;
                int i = 0;
                try {
                    // Reversed order: names sort descending; a name not loaded yet (null) sorts
                    // as an empty one.
                    i = (app2.label == null ? "" : app2.label).compareTo(app1.label == null ? "" : app1.label);
                } catch (Exception ignored) {

                }
                return i;
            default:
                ThemeItem theme1 = (ThemeItem) a;
                ThemeItem theme2 = (ThemeItem) b;
                // Most liked first. Plain subtraction can overflow for counts far apart in sign.
                return (theme2.likeNum - theme1.likeNum);
        }
    }
}
