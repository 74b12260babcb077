/*
 * Launches the app as the home screen would, from the package's launch intent, and renders its
 * whole window into a PNG under target. The other tests use launch too, so they start whichever
 * activity the manifest names. The screenshot test runs the main looper for one second so entry
 * animations finish. It then clears the ended animations and draws the decor view into a bitmap of
 * its laid-out size.
 */
package com.renvavan.esmaulhusna;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and saves a screenshot of its window:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** The manifest's launcher activity, started through the package's launch intent. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Takes the class name from the resolved intent and loads it by reflection, so the test
		// code names no activity.
		String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// setup() takes the activity through create, start, resume and becoming visible, so the
		// caller gets one already on screen.
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View window = activity.getWindow().getDecorView();
		clearEndedAnimations(window);
		// Sized from the decor view's laid-out width and height, with ARGB_8888 for full colour
		// and alpha.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/**
	 * A draw outside a frame runs at drawing time 0, before an ended animation's start, so it
	 * would draw the view at the animation's first step: the framework clears ended ones too.
	 */
	private static void clearEndedAnimations(View view) {
		if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
		if (view instanceof ViewGroup) {
			// Recurses through every child, so ended animations are cleared at any depth.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clearEndedAnimations(((ViewGroup) view).getChildAt(i));
		}
	}
}
