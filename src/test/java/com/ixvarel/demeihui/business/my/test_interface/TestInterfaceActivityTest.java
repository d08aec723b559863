/*
 * Builds TestInterfaceActivity and types two inputs into et_changeServer, with no server started.
 * Plain text is refused with a toast and leaves ServiceFactory.SERVICE_BASE_URL as it was. The
 * SET_SERVER_URL@ form sets both the static base URL and the SERVER_URL preference to the text
 * after the @.
 */
package com.ixvarel.demeihui.business.my.test_interface;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.x.mymall.andrclient.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The developer screen switches the server only on a SET_SERVER_URL@<url> command. */
@RunWith(RobolectricTestRunner.class)
public class TestInterfaceActivityTest {

	@Test
	public void theServerUrlScreenRejectsAbcAndAcceptsSetServerUrl() {
		TestInterfaceActivity screen = Robolectric.buildActivity(TestInterfaceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestInterfaceActivity.class)).setup().get();
		// SERVICE_BASE_URL is static, so its value before the click is the baseline for the
		// refused case.
		String before = ServiceFactory.SERVICE_BASE_URL;
		EditText input = screen.findViewById(R.id.et_changeServer);
		input.setText("abc");
		screen.findViewById(R.id.btn_changeServer).performClick();
		assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ServiceFactory.SERVICE_BASE_URL);

		// Everything after SET_SERVER_URL@ becomes the URL, trailing slash included.
		input.setText("SET_SERVER_URL@http://127.0.0.1:8090/services/");
		screen.findViewById(R.id.btn_changeServer).performClick();
		assertEquals("得了，改完了", ShadowToast.getTextOfLatestToast());
		assertEquals("http://127.0.0.1:8090/services/", ServiceFactory.SERVICE_BASE_URL);
		// The URL is also saved under SERVER_URL in PreferenceUtil; the "" argument is returned
		// only when that key is unset.
		assertEquals("http://127.0.0.1:8090/services/",
				PreferenceUtil.getInstance(screen).getString("SERVER_URL", ""));
	}
}
