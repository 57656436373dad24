/*
 * Writes one HotWordInfo into a Parcel as a typed array and reads it back through
 * HotWordInfo.CREATOR, checking that word, url and extra all come back in order and unchanged.
 */
package app.model.parcel;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.example.search.model.HotWordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessWallpaperCreatorTest {

    @Test
    public void hotWordsTravelAsATypedArray() {
        HotWordInfo info = new HotWordInfo();
        info.word = "weather";
        info.url = "https://example.com/weather";
        info.extra = "x";
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedArray(new HotWordInfo[] {info}, 0);
        // Writing leaves the position at the end, so it is rewound or createTypedArray would read
        // nothing that was written.
        parcel.setDataPosition(0);
        HotWordInfo[] read = (HotWordInfo[]) parcel.createTypedArray(HotWordInfo.CREATOR);
        // The parcel is recycled only after reading; the array that was read no longer needs it.
        parcel.recycle();
        assertEquals(1, read.length);
        assertEquals("weather", read[0].word);
        assertEquals("https://example.com/weather", read[0].url);
        assertEquals("x", read[0].extra);
    }
}
