package com.p.launcher.widget.custom.freestyle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.freestyle.StyleListView;

import appicon.AppIconEntry;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.welrovan.plauncher.R;

import freestyle.widget.WidgetPrefs;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleWidgetTest {
    static final ComponentName WIDE = new ComponentName("com.example.wide", "com.example.wide.Main");

    @Test
    public void boundWidgetShowsAWideIconOnceTheAppsAreLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetPrefs.saveStyle(activity, 3, 0);
        WidgetPrefs.saveAppCount(activity, 3, 2);
        WidgetPrefs.saveApps(activity, 3, Collections.singletonList(new FreeStyleAppInfo(0, WIDE)));
        WidgetPrefs.saveSwitchChecked(activity, 3, true);
        FreeStyleWidget widget = new FreeStyleWidget(activity, null);
        activity.setContentView(widget);
        AppIconEntry.allEntries.clear();
        widget.bindWidget(3);
        // no icon yet for the bound app: only the free cell shows
        assertEquals(1, widget.listView.getChildCount());

        Bitmap icon = Bitmap.createBitmap(96, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF3366CC);
        AppIconEntry.allEntries.add(new AppIconEntry("Wide", icon, null, new Intent(), WIDE));
        StyleListView.appList.setValue(new ArrayList(AppIconEntry.allEntries));
        assertEquals(2, widget.listView.getChildCount());
        View cell = widget.listView.getChildAt(0);
        assertEquals(WIDE, cell.getTag());
        assertEquals("Wide", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.icon)).getDrawable()).getBitmap();
        assertEquals(96, shown.getWidth());
        assertEquals(48, shown.getHeight());
    }
}
