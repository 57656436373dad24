/*
 * Checks how SectionIndex builds sections from labels: letters in order become sections, reversing
 * the input mirrors labels and sections, and letters out of order leave only the raw labels.
 */
package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionIndexTest {

    @Test
    public void lettersBecomeSectionsBetweenOtherLabels() {
        SectionIndex index = new SectionIndex(false, new String[] {"#", "A", "C", "★"});
        assertEquals(4, index.getCount());
        assertEquals("#", index.getLabel(0, false));
        assertEquals("C", index.getLabel(2, false));
        // an inactive section maps by the direction of the move
        assertEquals(2, index.mapPosition(0, 2));
    }

    @Test
    public void reversedIndexMirrorsLabelsAndSections() {
        String[] labels = {"A", "B", "C"};
        SectionIndex index = new SectionIndex(true, labels);
        // The constructor reverses the array it is given in place, so the caller's array changes
        // too.
        assertEquals("C", labels[0]);
        assertEquals("C", index.getLabel(0, false));
        // With true, getLabel reads from the other end of the list.
        assertEquals("A", index.getLabel(0, true));
    }

    @Test
    public void unorderedLettersKeepRawLabels() {
        SectionIndex index = new SectionIndex(false, new String[] {"B", "A"});
        // No sections are built from "B", "A", but getLabel and getCount still work on the raw
        // labels.
        assertNull(index.sections);
        assertEquals("B", index.getLabel(0, false));
        assertEquals(2, index.getCount());
    }
}
