/*
 * Runs one activity of the app under Robolectric, with native graphics so that drawing gives real
 * pixels, and then reports what is on screen. The start test first gives every media file a
 * duration and resolves the activity class. It builds the launch intent from the system properties
 * and brings the activity through setup. It then idles the main looper, prints the visible view
 * tree through the recursive print walk, and renders the window's decor view into a bitmap that is
 * saved as PNG.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: Robolectric as the app's host. Starts the activity named by
 * -Dactivity (default the launcher) with the string extras of -Dextras ("key=value;key=value"),
 * prints each visible view's id and text and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The device's part: media files report a duration, so players can start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		String name = System.getProperty("activity", "MainMenuActivity");
		// A bare class name gets the app package in front, so "QuizActivity" loads
		// com.renvavan.ingilizcekelimeler.QuizActivity; a name with a dot is used as given.
		Class<?> cls = Class.forName(name.contains(".") ? name : "com.renvavan.ingilizcekelimeler." + name);
		Intent intent = new Intent();
		// An unset property splits into one empty string with no '=', so it adds no extra;
		// "filename=mine;sourcepath=sdcard" adds two.
		for (String pair : System.getProperty("extras", "").split(";")) {
			// The key ends at the first '=', so a value may itself hold '='.
			if (pair.contains("="))
				intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		Activity activity = (Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
		// Runs the work posted to the main thread during setup, so the tree that is printed and
		// drawn shows its settled state.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The path is relative to the working directory; FileOutputStream throws
		// FileNotFoundException if target does not exist.
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}

	/**
	 * Depth first; a view that is not VISIBLE is skipped together with its whole subtree.
	 */
	private void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Small ids have no resource entry, and getResourceEntryName would throw for them, so only
		// ids above 0xffff are named.
		if (v.getId() != View.NO_ID && v.getId() > 0xffff) {
			String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
			System.out.println(v.getResources().getResourceEntryName(v.getId()) + ": " + text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
		}
	}
}
