/*
 * Checks that when a SwitchViewHolder is bound again for another sidebar row, its switch follows
 * the new row's preference. Only the new row's key is written afterwards, so the earlier row's
 * setting is not overwritten.
 */
package app.sidebar.click;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SidebarAdapterTest {

    @Test
    public void recycledRowWritesOnlyItsOwnKey() {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext()));
        SidebarAdapter adapter = new SidebarAdapter(new ArrayList<>(Arrays.asList("Favorites", "Memory clean")), recycler);
        SharedPreferences prefs = adapter.prefs;
        // The Favorites row starts off, so binding row 0 must show an unchecked switch.
        prefs.edit().putBoolean("showFavorites", false).commit();
        SwitchViewHolder row = (SwitchViewHolder) adapter.onCreateViewHolder(recycler, 0);
        // Binding row 0 reads showFavorites and unchecks the switch.
        adapter.onBindViewHolder(row, 0);
        assertFalse(row.switchView.isChecked());
        // the row is recycled for the memory card, whose switch starts on
        adapter.onBindViewHolder(row, 1);
        assertTrue(row.switchView.isChecked());
        // Rebinding checked the switch without writing that state back to showFavorites.
        assertFalse(prefs.getBoolean("showFavorites", true));
        // A toggle after the rebind must go to showMemoryClean only, and showFavorites keeps its
        // false.
        row.switchView.setChecked(false);
        assertFalse(prefs.getBoolean("showMemoryClean", true));
        assertFalse(prefs.getBoolean("showFavorites", true));
    }
}
