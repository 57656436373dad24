/*
 * Opens the eye-protection screen on a long press of a sidebar tool and logs the click; any
 * failure to start it is swallowed. It always returns true, so the long press is consumed.
 */
package app.sidebar.click;

import android.content.Intent;
import android.view.View;

import com.welrovan.sidebar.EyeProtectionActivity;

import common.ArgumentUtils;

public final class EyeProtectionLongClickListener implements View.OnLongClickListener {
	public final SidebarToolsHolder sidebar;

	public EyeProtectionLongClickListener(SidebarToolsHolder sidebar) {
		this.sidebar = sidebar;
	}

	@Override
	public final boolean onLongClick(View view) {
		SidebarToolsHolder holder = sidebar;
		try {
			Intent intent = new Intent(holder.context, EyeProtectionActivity.class);
			intent.setPackage(holder.context.getPackageName());
			holder.context.startActivity(intent);
			ArgumentUtils.logEvent(holder.context, "new_click_sidebar_tools_bar_para", "EyeProtect");
		} catch (Exception ignored) {
		}
		return true;
	}
}
