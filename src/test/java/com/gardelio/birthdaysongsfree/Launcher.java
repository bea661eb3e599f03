/*
 * Starts the app the way the launcher does and prints its first screen. It asks the package
 * manager which activity answers a MAIN/LAUNCHER intent for this package, loads that class by
 * name, and drives it through setup. It then prints the toolbar title, the adapter's song count
 * and the titles of the grid rows that were laid out.
 */
package com.gardelio.birthdaysongsfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not one of the suite's tests: does the Android launcher's part under Robolectric. It
 * finds the manifest's MAIN/LAUNCHER activity, starts it with that intent, makes it visible and
 * prints what the screen shows. Run it with `mvn -B -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when the manifest declares no launcher activity, which
        // would make this line throw.
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // Gives the intent an explicit component, as the launcher does, so the activity gets the
        // same intent a device would deliver.
        intent.setClassName(info.packageName, info.name);
        // asSubclass throws if the manifest names a class that is not an Activity. setup runs
        // create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The item count covers every song, but the loop covers only the attached children, so
        // fewer titles may print than the count shows.
        System.out.println("Songs: " + grid.getAdapter().getItemCount() + ", on screen:");
        for (int i = 0; i < grid.getChildCount(); i++)
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.item_title)).getText());
    }
}
