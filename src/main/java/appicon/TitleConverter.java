package appicon;

import android.icu.text.Transliterator;

/** Turns titles in other scripts (Chinese, Cyrillic, ...) into Latin letters for sorting. */
public final class TitleConverter {
    private static TitleConverter sInstance;
    /**
     * Latin-ASCII strips the accents that Any-Latin leaves, so the output is plain ASCII.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII");

    public static synchronized TitleConverter getInstance() {
        if (sInstance == null) {
            sInstance = new TitleConverter();
        }
        return sInstance;
    }

    /**
     * There is one shared transliterator, and calls to it are serialized by this object's lock.
     */
    public synchronized String convert(String title) {
        return transliterator.transliterate(title);
    }
}
