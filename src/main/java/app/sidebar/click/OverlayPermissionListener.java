/*
 * Whichever dialog button is pressed, opens the system overlay-permission screen for this app. It
 * then marks the owning SidebarToolsHolder as having requested it and sets confirmed[0] to true.
 */
package app.sidebar.click;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    public final SidebarToolsHolder owner;
    /**
     * A one-element array shared with the creator of this listener, so the press stays visible
     * outside it; it needs a length of at least 1.
     */
    public final boolean[] confirmed;

    public OverlayPermissionListener(SidebarToolsHolder owner, boolean[] confirmed) {
        this.owner = owner;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SidebarToolsHolder outer = this.owner;
        Context context = outer.context;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
        outer.overlayPermissionRequested = true;
        this.confirmed[0] = true;
    }
}
