package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Spinner;

import com.fenvidor.mahaveersales.activity.DivisionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DivisionActivityTest extends ServerTest {

    @Test
    public void launcherOpensWithDivisionsFromServer() {
        DivisionActivity activity = Robolectric.buildActivity(DivisionActivity.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.divSpinner);
        assertNotNull(activity.findViewById(R.id.button));
        idleUntil(() -> spinner.getAdapter() != null);
        assertEquals("Select", spinner.getAdapter().getItem(0));
    }
}
