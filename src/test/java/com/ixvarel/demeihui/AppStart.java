package com.ixvarel.demeihui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.x.mymall.andrclient.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Set;

import mallserver.MallServer;

/**
 * The start (README): the backend stand-in, then the app as its host runs it, from SplashActivity
 * through each screen it starts, the user granting what it asks and paging through the first-run
 * guide, on a device standing near the first store. It prints the screen the user ends on and
 * saves its picture as target/app-start.png. Not a test (its name doesn't end in Test): run it
 * with mvn -B test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	@Test
	public void start() throws Exception {
		MallServer server = null;
		try (Socket running = new Socket("127.0.0.1", MallServer.DEFAULT_PORT)) {
			System.out.println("backend stand-in already running: " + ServiceFactory.SERVICE_BASE_URL);
		} catch (IOException notRunning) {
			server = MallTestSupport.startServer();
			System.out.println("backend stand-in started: " + ServiceFactory.SERVICE_BASE_URL);
		}
		MallTestSupport.placeDevice(23.1322, 113.3270);

		Deque<Activity> back = new ArrayDeque<Activity>();
		Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		System.out.println("  " + screen.getClass().getSimpleName());
		for (int step = 0; step < 20; step++) {
			shadowOf(Looper.getMainLooper()).idle();
			grantRequestedPermissions(screen);
			if (screen instanceof GuidePageActivity) {
				// The user pages to the guide's end and taps its enter button.
				((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				screen.findViewById(R.id.rl_come_on).performClick();
			}
			runFor(3);
			Activity next = MallTestSupport.startedScreen(screen);
			if (next != null) {
				back.push(screen);
				screen = next;
				System.out.println("  -> " + screen.getClass().getSimpleName());
			} else if (screen.isFinishing() && !back.isEmpty()) {
				Activity finished = screen;
				screen = back.pop();
				MallTestSupport.returnTo(screen, finished);
				System.out.println("  <- " + screen.getClass().getSimpleName());
			} else {
				break;
			}
		}
		View decor = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(decor, texts);
		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("texts:" + texts);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/app-start.png");
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
		if (server != null)
			MallTestSupport.stopServer(server);
	}

	/** Runs the main looper for the given seconds of app time while the backend's answers come in. */
	private static void runFor(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private void grantRequestedPermissions(Activity screen) {
		ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
		if (request == null || !answered.add(request))
			return;
		System.out.println("  " + screen.getClass().getSimpleName() + " asks for " + Arrays.toString(request.requestedPermissions) + ": granted");
		shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
		int[] results = new int[request.requestedPermissions.length];
		Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
		screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/** The texts shown, in the order of the view tree. */
	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
