/*
 * Launches the app the way the launcher does and records its first screen. It asks the package
 * manager for the launch intent, builds and shows that activity, and waits until a spinner has its
 * list. It then prints the visible texts and saves two PNG pictures, one plain and one with the
 * division list open. Native graphics mode and a fixed 360×640 dp screen make the pictures real
 * and of a steady size.
 */
package com.fenvidor.mahaveersales;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: `mvn -B test -Dtest=Start` starts the sales server replacement, opens the app from its
 * launcher activity, prints the texts of the first screen and saves a picture of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends ServerTest {

    @Test
    public void openFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the launcher activity from the manifest, so no activity
        // class is named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, so the decor view gets a size and can be drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // Waits until a spinner has received its list, which can come from a server reply.
        idleUntil(() -> spinnersFilled(screen));

        System.out.println("First screen: " + activity.getClass().getSimpleName());
        printTexts(screen);
        File png = new File("target/first-screen.png");
        save(screen, png);
        System.out.println("Saved " + png.getAbsolutePath());
        // the same screen with the division list open, as a tap on the spinner shows it
        screen.findViewById(R.id.divSpinner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File list = new File("target/first-screen-list.png");
        save(screen, list);
        System.out.println("Saved " + list.getAbsolutePath());
        assertTrue(png.length() > 0 && list.length() > 0);
    }

    /**
     * Returns true as soon as any one Spinner in the tree has an adapter, and false when the tree
     * holds none.
     */
    private static boolean spinnersFilled(View view) {
        if (view instanceof Spinner) {
            return ((Spinner) view).getAdapter() != null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (spinnersFilled(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View view) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Spinner) {
            SpinnerAdapter adapter = ((Spinner) view).getAdapter();
            StringBuilder entries = new StringBuilder();
            // A spinner without an adapter prints an empty list.
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Entries are joined with " | ", so two items print as "A | B".
                entries.append(i == 0 ? "" : " | ").append(adapter.getItem(i));
            }
            System.out.println("  [list] " + entries);
        } else if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws every window on screen (the activity's and any popup over it) into one picture. */
    private static void save(View screen, File file) throws IOException {
        // The bitmap is the size of the activity's decor view; a window reaching past that is cut
        // off.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Draws each window root at its own screen position, clipped to its size on a white fill.
        // Save and restore keep each translation and clip from reaching the next window.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            canvas.clipRect(0, 0, root.getWidth(), root.getHeight());
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
