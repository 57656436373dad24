package popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActionMenuTest {

    @Test
    public void eachEntryHandsItsCodeToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionMenu menu = new ActionMenu(activity, new View(activity));
        ArrayList<Integer> codes = new ArrayList<>();
        menu.listener = codes::add;
        menu.show();
        assertEquals(4, menu.popup.getMenu().size());
        for (int i = 0; i < 4; i++) {
            menu.popup.getMenu().performIdentifierAction(menu.popup.getMenu().getItem(i).getItemId(), 0);
        }
        assertEquals(java.util.Arrays.asList(100, 101, 102, 103), codes);
    }
}
