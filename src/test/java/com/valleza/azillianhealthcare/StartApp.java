/*
 * Starts StandInServer, then MainActivity. It keeps building whatever activity the current one
 * started, until one starts nothing, and then draws that last screen into a 480 × 800 PNG. The
 * server is stopped in finally whether or not drawing succeeds.
 */
package com.valleza.azillianhealthcare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valleza.azillianhealthcare.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StandInServer;

/**
 * Starts the app in its host, Robolectric, as Android would: the stand-in server, then the launcher
 * activity and each screen it opens. Writes what the last screen shows to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server has to be listening before setup(), because the first screens may send
        // requests while they are created.
        StandInServer server = new StandInServer(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        try {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The loop ends only when the newest screen starts no activity during setup.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(screen, next).setup().get();
            }
            View screen = activity.getWindow().getDecorView();
            // Lays the window out at the bitmap's size so the drawing fills it exactly.
            ProductScreensTest.layOut(screen);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + png);
        } finally {
            server.stop();
        }
    }
}
