/*
 * Runs the app once under Robolectric with native graphics on a fixed 360 by 740 dp xhdpi screen,
 * so the saved picture has real pixels at a set size. The server is stopped in finally whether
 * launching, printing or saving fails.
 */
package org.peltevel.telugu;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import dataserver.DataServer;

/**
 * The app's start, not a test (the README's start command runs it by name): starts the data
 * server's stand-in, then the app from its launcher activity, prints the home screen's text and
 * saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server binds the port and serves the path of data_url, so the app's own download
        // reaches it.
        HttpServer server = DataServer.start(app.getString(R.string.data_url));
        try {
            Activity home = HomeActivityTest.launch(app);
            System.out.println("Home screen: " + HomeActivityTest.status(home));
            View screen = home.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // The path is relative to the working directory, and FileOutputStream throws if no
            // target folder exists there.
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop(0);
        }
    }
}
