/*
 * Runs one end-to-end start under Robolectric with native graphics, so real pixels are drawn. The
 * server is started and its endpoint stored first. Then the login screen is launched and filled in
 * through Screens, and the activity it starts next is launched from the intent it recorded. Before
 * each capture, screenshot drains the main looper, lays out the decor view at the configured
 * screen size in pixels and writes a PNG, so each image shows whatever the looper had delivered by
 * then.
 */
package com.zenneria.ssa;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenneria.ssa.server.ServerCalls;
import com.zenneria.ssa.ui.Screens;
import com.zenneria.ssa.ui.activities.LandingActivity;
import com.zenneria.ssa.ui.activities.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: the replacement server, then the launcher with the endpoint
 * setting pointing at it; screenshots of the login form and of the home it leads to go to
 * target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    private static void screenshot(Activity activity, String name) throws Exception {
        Screens.idle();
        View root = activity.getWindow().getDecorView();
        // 360dp by 640dp at xhdpi's 2x density gives 720 by 1280 pixels; measuring and laying out
        // by hand makes the decor view draw at exactly that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots on first use; its result is ignored, so an existing directory
        // is fine.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    @Test
    public void startTheLauncherAgainstTheServer() throws Exception {
        // Must come before the first activity, since it stores the endpoint setting the screens
        // use.
        System.out.println("replacement server: " + ServerCalls.startApp());
        LoginActivity login = Screens.start(LoginActivity.class, null);
        screenshot(login, "login");
        Screens.logIn(login, Screens.EMAIL, Screens.PASSWORD);
        // Robolectric only records the intent that logging in started; the home screen is built
        // from it here.
        LandingActivity home = Screens.start(LandingActivity.class, Screens.nextStarted(login));
        // Real time passes so work off the main thread can finish before the looper is drained
        // once more for the capture.
        Thread.sleep(1000);
        Screens.idle();
        screenshot(home, "home");
    }
}
