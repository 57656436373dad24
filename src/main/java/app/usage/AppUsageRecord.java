/*
 * Holds one package's summed time and launch count; equality and hashing use only the package
 * name, so records for the same package count as equal in sets and maps whatever their counts.
 */
package app.usage;

public final class AppUsageRecord {
    public final String packageName;
    public long totalTime;
    public int launchCount;

    public AppUsageRecord(int launchCount, long time, String packageName) {
        this.launchCount = launchCount;
        this.totalTime = time;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (this == obj)
            return true;

        AppUsageRecord other = (AppUsageRecord) obj;
        if (other.packageName.equals(this.packageName))
            return true;

        return false;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
