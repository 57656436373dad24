/*
 * Orders File objects with directories before files, otherwise by case-sensitive name comparison;
 * anything other than a File fails the cast.
 */
package theme.livewallpaper;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        return (file.isDirectory() && file2.isFile()) ? -1 : (file.isFile() && file2.isDirectory()) ? 1 : file.getName().compareTo(file2.getName());
    }
}
