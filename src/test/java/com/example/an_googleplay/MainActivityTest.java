/*
 * Gets the launch intent that the package manager registers for the app, checks that it targets
 * MainActivity, and runs that activity through Robolectric's lifecycle setup. It then checks that
 * the window shows exactly one TextView with the hello_world text. It also checks that
 * onCreateOptionsMenu fills a menu with the action_settings item, titled with its string resource.
 */
package com.example.an_googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Starts the app from its launch intent, as Android does. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchOpensActivityMainWithTheSettingsItem() {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when no activity in the manifest has the launcher intent filter.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity registered", launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the content view is in place before the search.
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.hello_world),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0) instanceof TextView);

        // The callback is called directly on a fake menu so that its items can be looked up by ID.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertNotNull(settings);
        assertEquals(activity.getString(R.string.action_settings), settings.getTitle().toString());
    }
}
