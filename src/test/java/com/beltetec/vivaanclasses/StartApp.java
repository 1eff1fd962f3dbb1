/*
 * Launches SplashActivity and shows it, then launches whatever activity the splash starts. It
 * waits until that screen is not finishing and shows more than eight non-empty texts, then shows
 * it too. show prints the activity's simple name and its texts with line breaks flattened, draws
 * the decor view into an ARGB_8888 bitmap and writes it as a PNG under target, creating the folder
 * if needed.
 */
package com.beltetec.vivaanclasses;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.beltetec.vivaanclasses.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the launcher under Robolectric against the replacement server, then the
 * screen it opens. Prints each screen's activity and shown texts and saves a PNG of it under target/.
 * Run with {@code mvn -q -o test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "start-1-launcher.png");
        Activity home = launch(nextStarted(splash));
        // Waiting on a text count rather than a fixed delay lets server replies arrive through
        // waitFor's looper runs before the screen is drawn.
        waitFor(() -> !home.isFinishing() && shownTexts(home.getWindow().getDecorView()).size() > 8);
        show(home, "start-2-home.png");
    }

    private static void show(Activity activity, String png) throws IOException {
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : shownTexts(screen)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        // The decor view must already be laid out; the Config qualifier fixes the screen at
        // 360x640 dp at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target", png);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + file.getPath() + ")");
    }
}
