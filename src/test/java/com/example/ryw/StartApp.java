/*
 * Uses NATIVE graphics mode so drawing produces real pixels. It resolves the launcher activity,
 * starts it, lets its first delayed step run and follows one started intent. It then lets replies
 * settle and draws the window into a 480x800 PNG.
 */
package com.example.ryw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: starts the backend replacement, launches the app the way Android does, and
 * saves a screenshot of the screen it reaches (mvn -B test -Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// getLaunchIntentForPackage gives the app's MAIN/LAUNCHER intent, and resolveActivity
		// turns it into the class name to start.
		Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = pm.resolveActivity(intent, 0);
		Activity activity = start(launcher.activityInfo.name, intent);
		// 2.1 s of looper time fires messages posted with delays up to that point; any screen they
		// start is then picked up below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Only one hop is followed. If nothing was started, the first screen is the one captured.
		if (next != null) {
			activity = start(next.getComponent().getClassName(), next);
		}
		// 50 rounds of 100 ms of looper time plus 20 ms of real sleep give background replies
		// about a second to arrive and run.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		System.out.println("Reached screen: " + activity.getClass().getSimpleName());
		View decor = activity.getWindow().getDecorView();
		// Exact 480x800 specs lay out the window without a real display, so draw fills the whole
		// bitmap.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative, so the file goes under target in the working directory, which must
		// already exist. Quality 100 has no effect on PNG.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
	}

	@SuppressWarnings("unchecked")
	private static Activity start(String className, Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup().get();
	}
}
