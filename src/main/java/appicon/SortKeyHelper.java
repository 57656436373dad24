package appicon;

/**
 * The section an app title sorts under: its first letter, after other scripts are turned into
 * Latin ones as for sorting; "" for an empty title.
 */
public final class SortKeyHelper {
    public static SortKeyHelper sInstance;

    public static synchronized SortKeyHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SortKeyHelper();
        }
        return sInstance;
    }

    public String getSortKey(String title) {
        String key = title == null ? "" : title.trim();
        // Titles that start with an ASCII letter skip the converter. Example: "Фото" becomes
        // "Foto", giving the key "F".
        if (key.length() > 0 && !key.substring(0, 1).matches("[a-zA-Z]")) {
            key = TitleConverter.getInstance().convert(key).trim();
        }
        // The key keeps its case, so "apple" gives "a".
        return key.length() > 0 ? key.substring(0, 1) : "";
    }
}
