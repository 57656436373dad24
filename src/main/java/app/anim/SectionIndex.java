/*
 * Turns the scrubber's section labels into a navigable index. The constructor checks that every
 * label is at most one character and that the letters ascend in one run. If so, it builds a
 * ReversibleList of SectionEntry in which runs of letters become A–Z entries. If the check fails,
 * sections stays null and the raw labels are used instead. When reversed, both the labels and the
 * sections are flipped in place. getCount, getLabel and mapPosition read from sections when it
 * exists and from labels otherwise.
 */
package app.anim;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;

public final class SectionIndex {
    public final String[] labels;
    public final boolean reversed;
    public final ReversibleList sections;

    public SectionIndex(boolean reversed, String[] labels) {
        this.reversed = reversed;
        int length = labels.length;
        int nonLetterCount = 0;
        int lastLetter = -1;
        boolean hasLetters = false;
        boolean valid = true;
        // Labels must be single letters in ascending order, possibly mixed with other single characters
        for (int i = 0; i < length; i++) {
            String label = labels[i];
            // Empty labels count as non-letters but, unlike other characters, they do not end the
            // run of letters.
            if (TextUtils.isEmpty(label)) {
                nonLetterCount++;
            } else if (label.length() > 1) {
                valid = false;
                break;
            } else {
                int letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(label);
                if (letter < 0) {
                    nonLetterCount++;
                    // A non-letter ends the run of letters. Any later letter then fails the check
                    // below, because hasLetters is set while lastLetter is -1; for example,
                    // ["A","#","B"] is rejected.
                    lastLetter = -1;
                } else if ((lastLetter != -1 && lastLetter >= letter) || (hasLetters && lastLetter == -1)) {
                    valid = false;
                    break;
                } else {
                    lastLetter = letter;
                    hasLetters = true;
                }
            }
        }
        ReversibleList reversibleList = null;
        // With letters present, the second test reduces to n+26 <= 34, so at most 8 non-letter
        // labels are allowed. Without letters, up to 34 are allowed.
        if (valid && (nonLetterCount <= 8 || (hasLetters ? nonLetterCount + 26 : nonLetterCount) <= 34)) {
            HashMap hashMap = new HashMap();
            reversibleList = new ReversibleList(labels.length);
            boolean pendingLetters = false;
            for (int i = 0; i < labels.length; i++) {
                // Letters are gathered into the map. Each non-letter first flushes the pending
                // letters as A–Z entries, then adds its own entry at its label position.
                int letter = !TextUtils.isEmpty(labels[i]) ? "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(labels[i]) : -1;
                if (letter >= 0) {
                    hashMap.put(Integer.valueOf(letter), Integer.valueOf(i));
                    pendingLetters = true;
                } else {
                    if (pendingLetters) {
                        SectionEntry.addLetterEntries(reversibleList, hashMap);
                        pendingLetters = false;
                    }
                    reversibleList.add(new SectionEntry(labels[i], i));
                }
            }
            if (pendingLetters) {
                SectionEntry.addLetterEntries(reversibleList, hashMap);
            }
            if (reversibleList.size() != 0) {
                // Finds the first active entry; the index is not used afterwards
                int first = 0;
                while (first < reversibleList.size() && !((SectionEntry) reversibleList.getOriented(first, reversed)).key.active) {
                    first++;
                }
                // Both loops give each entry its position in reading order, which is mirrored when
                // reversed. After the Collections.reverse below, each entry's forward and reverse
                // indexes therefore equal its list position.
                for (int i = 0; i < reversibleList.size(); i++) {
                    ((SectionEntry) reversibleList.getOriented(i, reversed)).forwardIndex = i;
                }
                for (int i = reversibleList.size() - 1; i >= 0; i--) {
                    ((SectionEntry) reversibleList.getOriented(i, reversed)).reverseIndex = i;
                }
            }
        }
        this.sections = reversibleList;
        this.labels = labels;
        if (!reversed || this.sections == null) {
            return;
        }
        // Reached only when sections were built. The array passed in is swapped in place, so the
        // caller's array changes too; with 5 labels, 0↔4 and 1↔3 are swapped and the middle label
        // stays put.
        int count = labels.length;
        for (int i = 0; i < count / 2; i++) {
            int mirror = (count - i) - 1;
            String label = this.labels[i];
            this.labels[i] = this.labels[mirror];
            this.labels[mirror] = label;
        }
        Collections.reverse(this.sections);
    }

    /**
     * Returns current unchanged when there are no sections or the entry is active. Otherwise it
     * returns the entry's forward or reverse index, chosen by drag direction (previous < current)
     * and orientation. current must be a valid list position.
     */
    public final int mapPosition(int previous, int current) {
        if (this.sections == null || getCount() == 0) {
            return current;
        }
        ReversibleList reversibleList = this.sections;
        SectionEntry sectionEntry = (SectionEntry) reversibleList.get(current);
        ScrubEntry scrubEntry = sectionEntry.key;
        if (scrubEntry.active) {
            return current;
        }
        return previous < current ? this.reversed ? ((SectionEntry) reversibleList.get(current)).forwardIndex : ((SectionEntry) reversibleList.get(current)).reverseIndex : this.reversed ? ((SectionEntry) reversibleList.get(current)).reverseIndex : ((SectionEntry) reversibleList.get(current)).forwardIndex;
    }

    /**
     * Returns null when there are no entries. With sections, the label is read through
     * getOriented, so reversed counts from the end; raw labels ignore reversed.
     */
    public final String getLabel(int index, boolean reversed) {
        if (getCount() == 0) {
            return null;
        }
        ReversibleList reversibleList = this.sections;
        return reversibleList != null ? ((SectionEntry) reversibleList.getOriented(index, reversed)).key.text : this.labels[index];
    }

    /**
     * Number of entries when sections exist, otherwise the number of raw labels.
     */
    public final int getCount() {
        ReversibleList reversibleList = this.sections;
        return reversibleList != null ? reversibleList.size() : this.labels.length;
    }
}
