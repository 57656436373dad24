/*
 * Robolectric test of the launcher's Bluetooth switch widget. It places the switch through the
 * widget list and taps it to go through the permission dialog. It then sets the adapter state and
 * the permission through shadows and sends a window focus change so the switch reads the state
 * again. A second Launcher built in the same test must find the switch again, show the adapter
 * state and toggle it.
 */
package com.p.launcher.switchwidget.switchtemplate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.p.launcher.CustomWidgetTest;
import com.p.launcher.Launcher;
import com.weather.widget.WidgetWeatherActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSwitchTest {

    private static BluetoothSwitch switchOnHomeScreen(Launcher launcher) {
        // Returns the first BluetoothSwitch found depth-first under the workspace, or null when
        // the widget is not there.
        return WidgetWeatherActivityTest.find(launcher.getWorkspace(), BluetoothSwitch.class);
    }

    @Test
    public void switchWidgetFromTheListAsksForThePermissionThenTogglesBluetoothAndIsKept() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        CustomWidgetTest.addWidget(launcher, "Bluetooth switch", 41);
        switchOnHomeScreen(launcher).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm button must lead to a runtime request for exactly BLUETOOTH_CONNECT; the
        // array comparison fails on any extra permission.
        assertArrayEquals(new String[] {"android.permission.BLUETOOTH_CONNECT"},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(launcher).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // on is read back from the adapter after the shadow enables it, and the later checks are
        // written against it.
        boolean on = BluetoothAdapter.getDefaultAdapter().isEnabled();
        // back from the request, the switch shows that Bluetooth is on
        launcher.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertEquals(0xFF1E88E5, ((ColorDrawable) switchOnHomeScreen(launcher).getBackground()).getColor());
        BluetoothSwitch restored = switchOnHomeScreen(Robolectric.buildActivity(Launcher.class).setup().get());
        // 0xFF1E88E5 is the background when Bluetooth is on and 0xFF757575 when it is off, chosen
        // by the adapter state.
        assertEquals(on ? 0xFF1E88E5 : 0xFF757575, ((ColorDrawable) restored.getBackground()).getColor());
        restored.performClick();
        // One click flips the adapter, so isEnabled must now be the opposite of on.
        assertEquals(!on, BluetoothAdapter.getDefaultAdapter().isEnabled());
    }
}
