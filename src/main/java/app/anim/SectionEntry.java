/*
 * Entries of a section index. Each entry pairs a ScrubEntry label with forward and reverse
 * indexes. addLetterEntries appends one entry per collected letter in A–Z order, and extractKeys
 * returns just the labels.
 */
package app.anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SectionEntry {
    public final ScrubEntry key;
    public int reverseIndex;
    public int forwardIndex;

    public SectionEntry(String text, int index) {
        this.key = new ScrubEntry(text);
        this.reverseIndex = index;
        this.forwardIndex = index;
    }

    /**
     * The map goes from letter number (0–25) to label position. Entries are appended in
     * alphabetical order whatever order the map holds them in, and letters missing from the map
     * are skipped.
     */
    public static void addLetterEntries(ReversibleList reversibleList, HashMap hashMap) {
        for (int letter = 0; letter < 26; letter++) {
            boolean containsKey = hashMap.containsKey(Integer.valueOf(letter));
            int intValue = containsKey ? ((Integer) hashMap.get(Integer.valueOf(letter))).intValue() : -1;
            if (containsKey) {
                reversibleList.add(new SectionEntry("ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(letter, letter + 1), intValue));
            }
        }
    }

    /**
     * Returns null for a null list; otherwise returns the entries' labels in list order.
     */
    public static ArrayList extractKeys(ReversibleList reversibleList) {
        if (reversibleList == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList(reversibleList.size());
        Iterator it = reversibleList.iterator();
        while (it.hasNext()) {
            arrayList.add(((SectionEntry) it.next()).key);
        }
        return arrayList;
    }
}
