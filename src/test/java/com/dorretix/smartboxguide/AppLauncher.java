/*
 * Launches the main screen under Robolectric against the test server, prints its whole view tree
 * and saves a PNG of the decor view. The native graphics mode lets draw() produce real pixels, and
 * the qualifiers fix the screen size and density that the layout uses.
 */
package com.dorretix.smartboxguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the server stand-in: mvn -q test -Dtest=AppLauncher
 * (surefire's *Test pattern leaves it out of the test run). Prints the view tree and writes
 * target/screenshots/MainActivity.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTest {

    @Test
    public void startApp() throws Exception {
        System.out.println("Server stand-in at " + server.url());
        MainActivity activity = launch();
        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        File out = new File("target/screenshots", "MainActivity.png");
        out.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out pixel size, which launch() produced by
        // setting the activity up and idling the looper first.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot " + decor.getWidth() + "x" + decor.getHeight() + " -> " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String id = "";
        // Views without an id report View.NO_ID, which is negative, so they are skipped; ids with
        // no resource entry throw and leave the name empty.
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            // Recurses depth-first and adds two spaces of indent for each level of nesting.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
