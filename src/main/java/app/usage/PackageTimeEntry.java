/*
 * Immutable pairing of a package name with a summed time; both fields are final.
 */
package app.usage;

public final class PackageTimeEntry {

    public final String packageName;
    public final long totalTime;

    public PackageTimeEntry(String packageName, long totalTime) {
        this.packageName = packageName;
        this.totalTime = totalTime;
    }
}
