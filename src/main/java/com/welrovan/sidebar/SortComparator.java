/*
 * Comparator with three orderings picked by type: 0 puts larger AppInfo sizes first, 1 orders
 * strings naturally, and any other value orders AppIconEntry items for an icon list.
 */
package com.welrovan.sidebar;

import java.text.Collator;
import java.util.Comparator;

import appicon.AppIconEntry;
import appicon.TitleConverter;

public final class SortComparator implements Comparator {
    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.type) {
            case 0:
                AppInfo app1 = (AppInfo) a;
                AppInfo app2 = (AppInfo) b;
                // Arguments are swapped for descending order, so a 5 MB app sorts before a 2 MB
                // one; Long.compare cannot overflow.
                return Long.compare(app2.size, app1.size);
            case 1:
                return ((String) a).compareTo((String) b);
            default:
                AppIconEntry entry1 = (AppIconEntry) a;
                AppIconEntry entry2 = (AppIconEntry) b;
                // Pinned entries come first, then entries without a componentName; two of those
                // compare equal.
                if (entry1.selected != entry2.selected) {
                    if (entry1.selected) {
                        return -1;
                    }
                    return 1;
                } else if (entry1.componentName == null) {
                    return entry2.componentName == null ? 0 : -1;
                } else {
                    if (entry2.componentName == null) {
                        return 1;
                    }
                    String entryTitle1 = entry1.title == null ? "" : entry1.title.trim();
                    // A title that is blank after trimming compares as empty. A title whose first
                    // character is not an ASCII letter is passed through TitleConverter first, so,
                    // for example, one starting with a digit is compared by its converted form.
                    if (entryTitle1.length() == 0) {
                        entryTitle1 = "";
                    } else if (!entryTitle1.substring(0, 1).matches("[a-zA-Z]+")) {
                        entryTitle1 = TitleConverter.getInstance().convert(entryTitle1);
                    }
                    String entryTitle2 = entry2.title == null ? "" : entry2.title.trim();
                    if (entryTitle2.length() == 0) {
                        entryTitle2 = "";
                    } else if (!entryTitle2.substring(0, 1).matches("[a-zA-Z]+")) {
                        entryTitle2 = TitleConverter.getInstance().convert(entryTitle2);
                    }
                    // Collator uses the default locale's rules; titles equal under it fall back to
                    // componentName order, so only entries with the same component tie.
                    int compare = Collator.getInstance().compare(entryTitle1, entryTitle2);
                    return compare == 0 ? entry1.componentName.compareTo(entry2.componentName) : compare;
                }
        }
    }
}
