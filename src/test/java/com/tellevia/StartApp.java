/*
 * Finds the launcher activity by asking the package manager for the MAIN/LAUNCHER intent within
 * this package. It builds that activity through Robolectric's lifecycle and walks its view tree
 * depth first, printing the text of every visible TextView. A service named on the command line
 * always takes priority over the local one.
 */
package com.tellevia;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in its host, Robolectric, from the manifest's launcher, against the
 * service named by -Dtellevia.api (or the service stand-in, started here when none is named), and
 * prints what the launcher screen shows. Not part of `mvn test` (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The return value of ApiServer.start(0) is used as the port. It becomes a base URL ending
        // in "/", the same form LoginTest passes for port 1.
        if (System.getProperty("tellevia.api") == null)
            System.setProperty("tellevia.api", "http://127.0.0.1:" + server.ApiServer.start(0) + "/");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If several activities match, the first is used. If none match, get(0) throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the decor view is laid out before printing.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        System.out.println("== " + screen.getName() + " (service " + System.getProperty("tellevia.api") + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is invisible or gone hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped. Nested views are printed in child order, parents before
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
