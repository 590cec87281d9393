package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvidor.mahaveersales.activity.DivisionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DivisionActivityTest extends ServerTest {

    @Test
    public void manifestLauncherOpensDivisionScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(DivisionActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(DivisionActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.divSpinner));
        assertNotNull(activity.findViewById(R.id.button));
    }
}
