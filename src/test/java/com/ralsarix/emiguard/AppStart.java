package com.ralsarix.emiguard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

/**
 * The README's start command (not part of the test run): starts the backend stand-in on 127.0.0.1
 * (port from -Dport, default any free one), opens the launcher activity under Robolectric and saves
 * the screen it reaches as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; -Dport fixes it.
        BackendStandIn backend = new BackendStandIn().start(Integer.getInteger("port", 0));
        // Both properties must be set before the first activity starts, since the app reads its
        // addresses from them.
        System.setProperty("emiguard.api.url", backend.baseUrl());
        System.setProperty("emiguard.files.url", backend.filesUrl());
        System.out.println("Backend stand-in: " + backend.baseUrl());

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs what the splash has posted, so the screen drawn is the one it reached.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The class's NATIVE graphics mode is what lets draw() fill this bitmap with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png").getAbsoluteFile();
        // Creates target/screens on the first run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
        backend.stop();
    }
}
