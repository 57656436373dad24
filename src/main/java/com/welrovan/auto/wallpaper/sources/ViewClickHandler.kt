/*
 * Routes one shared click callback by kind, casting owner and target to the types that kind
 * expects. Kind 0 opens a Source component's settings from a ChooseSourceFragment, kind 1 passes a
 * Workspace and CellLayout to Workspace.onCellLayoutClicked, and any other value goes to an x6_2
 * owner. If owner or target has the wrong type for its kind, the click throws ClassCastException.
 */
package com.welrovan.auto.wallpaper.sources

import android.content.ActivityNotFoundException
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import com.ironsource.x6_2
import com.welrovan.auto.wallpaper.room.Source
import com.p.launcher.CellLayout
import com.p.launcher.Workspace

/**
 * Click listener shared by several views; [kind] selects the action that runs with [owner] and [target].
 */
class ViewClickHandler(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f: Fragment = owner as ChooseSourceFragment
                val s = target as Source
                try {
                    val source = s.component
                    f.startActivity(
                        Intent().setComponent(source)
                            .putExtra("com.welrovan.auto.wallpaper.api.extra.FROM_MUZEI_SETTINGS", true)
                    )
                } catch (e1: Exception) {
                    // Only a missing activity or a refused launch is logged and swallowed; any
                    // other exception is rethrown.
                    if (e1 is ActivityNotFoundException || e1 is SecurityException) {
                        Log.e("SettingsChooseSourceFrg", "Can't launch source settings.", e1)
                    } else {
                        throw e1
                    }
                }
            }
            1 -> Workspace.onCellLayoutClicked(owner as Workspace, target as CellLayout)
            else -> {
                val outer = owner as x6_2
                val vh = target as x6_2.b
                outer.i?.a(vh)
            }
        }
    }
}
