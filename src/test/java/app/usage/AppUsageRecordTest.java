/*
 * Checks that two AppUsageRecords for the same package are equal and hash alike even with
 * different numbers and times, so a HashSet treats them as one entry.
 */
package app.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUsageRecordTest {

    @Test
    public void recordsOfOnePackageAreOneRecordWhateverTheirTimes() {
        AppUsageRecord first = new AppUsageRecord(1, 1000L, "com.example.mail");
        AppUsageRecord second = new AppUsageRecord(3, 5000L, "com.example.mail");
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        HashSet<AppUsageRecord> set = new HashSet<>();
        set.add(first);
        // contains finds the second record through hashCode and equals, although only the first
        // was added.
        assertTrue(set.contains(second));
    }
}
