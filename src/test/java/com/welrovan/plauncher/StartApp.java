package com.welrovan.plauncher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sampleserver.SampleServer;

/**
 * The start command (not a test: surefire runs it only when asked with -Dtest=StartApp). Starts the
 * MAIN/LAUNCHER activity of the manifest, or the one named by -Dactivity, with the extras given as
 * -Dextras=key=value,... (true/false are booleans, whole numbers ints, the rest strings), saves its
 * window as target/start.png and prints the window's view tree. While it runs, SampleServer serves the
 * sample data (-Dsample.data=FOLDER, default stubs/sample-data) on the settings' default port 8765,
 * unless that port is already served, and the window is saved once the screen's loading has settled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SampleServer server = null;
        try {
            // The port is fixed here; an IOException means it is already taken.
            server = SampleServer.start(SampleServer.defaultRoot(), 8765);
        } catch (IOException alreadyServed) {
            // another server answers on the default port: the app talks to that one
        }
        try {
            start(RuntimeEnvironment.getApplication());
        } finally {
            // Only a server started by this run is stopped.
            if (server != null) server.stop();
        }
    }

    private void start(Context context) throws Exception {
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                fail("The manifest declares no MAIN/LAUNCHER activity yet: name one with -Dactivity=CLASS");
            }
            // When several activities match, the first one returned is used.
            name = found.get(0).activityInfo.name;
        }
        Intent intent = new Intent().setClassName(context, name);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // Skips pieces with no '=' or an empty key, including the single empty piece when no
            // extras are given.
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // For example, -Dextras=debug=true,count=3,name=x gives a boolean, an int and a
            // string.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        // The name must be a fully qualified class name; asSubclass fails if the class is not an
        // Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        String tree = settle(root);
        if (activity instanceof TabActivity) {
            // Robolectric's TabHost keeps a tab's intent without starting it: the current tab's activity is started here.
            Intent tab = shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
            Activity content = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
            // The tab's own tree is appended after the host's, under a heading line.
            tree += "Current tab " + tab.getComponent().getClassName() + ":\n" + settle(content.getWindow().getDecorView());
        }
        // createBitmap rejects zero sizes, so a window that was never laid out still gets a 1×1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // -Dout=FILE overrides the default image path.
        File png = new File(System.getProperty("out", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + name + "; window saved as " + png.getAbsolutePath());
        System.out.print(tree);
    }

    /**
     * The screen loads on threads and services of its own: runs the services it starts (Robolectric only
     * records them) and waits until its tree has stayed the same for a second (20 s at most).
     */
    private static String settle(View root) throws Exception {
        String tree = "", last = null;
        // Ends after 10 rounds in a row with an unchanged tree, or after 200 rounds. The first
        // comparison is against null, so it never counts as unchanged.
        for (int i = 0, same = 0; i < 200 && same < 10; i++, same = tree.equals(last) ? same + 1 : 0) {
            last = tree;
            // Services started during a round are built and started here, including any started by
            // earlier services, until none are left.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(100);
            // Each round advances the looper clock by 100 ms, so 200 rounds cover 20 s of posted
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StringBuilder out = new StringBuilder();
            print(root, "", out);
            tree = out.toString();
        }
        return tree;
    }

    private static void print(View view, String indent, StringBuilder out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as ones generated at runtime, throw here and
                // are printed as numbers.
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        // Anything that is neither VISIBLE nor INVISIBLE is printed as gone.
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.INVISIBLE ? " invisible" : " gone");
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
