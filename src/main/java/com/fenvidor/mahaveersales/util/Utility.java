package com.fenvidor.mahaveersales.util;

import android.view.View;

public class Utility {

    /**
     * Disables the view for one second so a quick second tap is ignored.
     */
    public static void preventMultipleClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }
}
