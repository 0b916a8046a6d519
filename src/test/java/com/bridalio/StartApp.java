package com.bridalio;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (not part of the plain test run): starts the app at its launcher, Splashscreen,
 * waits out the splash, opens the main screen it starts, prints the screen's texts and saves a
 * picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.setUp();
		Robolectric.buildActivity(Splashscreen.class).setup();
		Intent[] next = new Intent[1];
		// A lambda can only assign to an effectively final local, hence the one-element array.
		Host.await(() -> (next[0] = Host.nextActivity()) != null);
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next[0]).setup().get();
		Host.await(() -> Host.texts(main.getWindow().getDecorView()).contains("Summer Heat"));
		View root = main.getWindow().getDecorView();
		System.out.println("Main screen shows: " + Host.texts(root));
		// Drawing the view into a bitmap gives real pixels only under the native graphics mode set
		// above.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the folder target must already exist.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
		assertNotNull(main);
	}
}
