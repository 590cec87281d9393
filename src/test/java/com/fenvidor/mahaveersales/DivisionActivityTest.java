/*
 * Checks the manifest: its launcher intent opens the division screen with its spinner and button,
 * and each declared activity names a class of the app that extends Activity.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.fenvidor.mahaveersales.activity.DivisionActivity;
import com.fenvidor.mahaveersales.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DivisionActivityTest extends ServerTest {

    @Test
    public void manifestLauncherOpensDivisionScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds the package manager from the app's manifest, so this intent is
        // whatever the launcher entry declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DivisionActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(DivisionActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.divSpinner));
        assertNotNull(activity.findViewById(R.id.button));
    }

    @Test
    public void everyDeclaredActivityIsAClassOfTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count is fixed at twenty, so adding or removing a manifest activity must change it.
        assertEquals(20, activities.length);
        for (ActivityInfo info : activities) {
            // Class.forName throws for a name with no class, and the message names the entry that
            // failed.
            assertTrue(info.name, Activity.class.isAssignableFrom(Class.forName(info.name)));
        }
        // the one screen that no other screen opens
        Robolectric.buildActivity(HomeActivity.class).setup();
    }
}
