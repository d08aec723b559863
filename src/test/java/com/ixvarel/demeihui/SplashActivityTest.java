/*
 * Walks a first launch in which the user denies every permission. SplashActivity starts the guide,
 * whose button on its last page starts Splash again; Splash asks for permissions and, all denied,
 * still starts Main after a short delay, and Main then starts the store picker with auto-location
 * asked for. Each hop is followed with MallTestSupport.startedScreen, which builds the next
 * activity from the intent the previous one started.
 */
package com.ixvarel.demeihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ixvarel.demeihui.business.maplocation.SelectStoreActivity;
import com.ixvarel.demeihui.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** The first launch, from the launcher through the guide to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/** The user denies every permission: the app still goes on to Main, which then asks for a store. */
	@Test
	public void firstLaunchGoesThroughTheGuideToMainAndClearsTheFirstLaunchFlag() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Activity guide = MallTestSupport.startedScreen(splash);
		assertEquals(GuidePageActivity.class, guide.getClass());
		// The flag is already cleared once the guide shows; true as the default makes a missing
		// key fail the check.
		assertFalse(PreferenceUtil.getInstance(guide).getBoolean(PreferenceUtil.isFirstKey, true));

		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.rl_come_on).performClick();
		Activity splashAgain = MallTestSupport.startedScreen(guide);
		assertEquals(SplashActivity.class, splashAgain.getClass());

		ShadowActivity.PermissionsRequest asked = shadowOf(splashAgain).getLastRequestedPermission();
		// The results array has the same length as the request, one denial for each permission
		// asked.
		int[] denied = new int[asked.requestedPermissions.length];
		Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
		splashAgain.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
		// idleFor advances the clock by one second, so a start of Main posted with a delay up to
		// that long runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity main = MallTestSupport.startedScreen(splashAgain);
		assertEquals(MainActivity.class, main.getClass());
		// Splash finishes itself when it starts Main.
		assertTrue(splashAgain.isFinishing());

		Activity picker = MallTestSupport.startedScreen(main);
		assertEquals(SelectStoreActivity.class, picker.getClass());
		assertTrue(picker.getIntent().getBooleanExtra("needAutoLocate", false));
	}
}
