package com.p.launcher.switchwidget.switchtemplate;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BluetoothSwitchTest {

    @Test
    public void tapWithoutConnectPermissionAsksForIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BluetoothSwitch toggle = new BluetoothSwitch(activity, null);
        activity.setContentView(toggle);
        toggle.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {"android.permission.BLUETOOTH_CONNECT"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
