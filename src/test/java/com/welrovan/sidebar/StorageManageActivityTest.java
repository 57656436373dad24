/*
 * Checks the screen that shows storage and memory use. The test fakes the device's memory reading,
 * builds the activity, and checks the texts it shows. It then clicks the storage entry, which
 * should start the cleaner, and the clean button, which should show a toast.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageManageActivityTest {

    @Test
    public void showsStorageAndMemoryUseOpensTheCleanerAndCleansMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1000 MB are free of 4000 MB, so 3000 MB are in use. 3000 / 4000 gives the "75% used"
        // asserted below.
        memory.totalMem = 4000L * 1000 * 1000;
        memory.availMem = 1000L * 1000 * 1000;
        // The faked reading is set before the activity is built, so anything it reads during setup
        // sees these numbers and not Robolectric's default.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        StorageManageActivity activity = Robolectric.buildActivity(StorageManageActivity.class).setup().get();
        assertEquals("75% used", activity.binding.memoryMessage2.getText().toString());
        // The storage figure depends on the test machine, so only its "used / total" form is
        // checked, not its numbers.
        assertTrue(activity.binding.storageMessage.getText().toString().contains(" / "));

        activity.findViewById(R.id.storage_tv).performClick();
        assertEquals(CleanerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.side_clean).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("freed"));
    }
}
