package app.ads;

import android.text.TextUtils;


import java.util.Comparator;

public final class SourcePriorityComparator implements Comparator {

    public final AdStats adStats;

    public SourcePriorityComparator(AdStats adStats) {
        this.adStats = adStats;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        BaseAdBean lBase = (BaseAdBean) o1;
        BaseAdBean rBase = (BaseAdBean) o2;
        // Same source compares equal. Otherwise the ad of the preferred source sorts first; two
        // other sources compare equal.
        if (TextUtils.equals(lBase.source, rBase.source)) return 0;
        if (TextUtils.equals(lBase.source, (String) adStats.preferredSource)) {
            return -1;
        } else return TextUtils.equals(rBase.source, (String) adStats.preferredSource) ? 1 : 0;
    }
}
