/*
 * Dialog button handler with two modes: mode 0 dismisses the dialog and finishes the
 * ThemeApplyActivity target, and any other mode asks for the Bluetooth connect permission on
 * behalf of a BluetoothSwitch target.
 */
package app.theme.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.welrovan.theme.store.ThemeApplyActivity;
import com.p.launcher.locker.PermissionUtils;
import com.p.launcher.switchwidget.switchtemplate.BluetoothSwitch;

public final class ThemeApplyDialogClickListener implements DialogInterface.OnClickListener
{
	public final Object target;
	public final int mode;

	public ThemeApplyDialogClickListener(Object target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int n)
	{

		switch (mode)
		{
			case 0:
			{
				// The target must match the mode, otherwise this cast throws.
				ThemeApplyActivity activity = (ThemeApplyActivity)target;
				dialogInterface.dismiss();
				((Activity)activity).finish();
				break;
			}
			default:
			{
				BluetoothSwitch bluetoothSwitch = (BluetoothSwitch)target;
				PermissionUtils.requestPermissions(bluetoothSwitch.getContext(), new String[]{"android.permission.BLUETOOTH_CONNECT"});
				break;
			}
		}

	}
}
