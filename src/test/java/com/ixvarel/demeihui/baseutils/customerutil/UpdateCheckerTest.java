/*
 * Starts the MallServer on a rewritten copy of its default seed data, so that its update data
 * offers version 2, named "1.1". It then builds MainActivity with storage mounted and granted and
 * waits for the update dialog. Confirming it starts UpdateNotificationService, which the test
 * builds and starts by hand, since Robolectric only records started services. The download counts
 * as done once notification 888 reads "下载完成", and the package file it wrote is read back from
 * external storage.
 */
package com.ixvarel.demeihui.baseutils.customerutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ixvarel.demeihui.MainActivity;
import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** The update check Main runs once storage is granted, and the download of the package it offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private MallServer server;

	@Before
	public void setUp() throws Exception {
		// The stand-in's seed data with a newer version (2, "1.1") offered to the app's channel.
		File data = File.createTempFile("mall-data", ".txt");
		// The copy is removed when the JVM exits.
		data.deleteOnExit();
		String seed = new String(Files.readAllBytes(new File(MallServer.DEFAULT_DATA).toPath()), StandardCharsets.UTF_8);
		// The named group keeps the [update] header and the line after it; only a row beginning
		// "10 |" right after those is replaced. If the seed has no such row, the text stays as it
		// is and no newer version is offered.
		String offer = seed.replaceAll("(?<head>\\[update\\]\n[^\n]*\n)10 \\|[^\n]*",
				"${head}10 | 2 | 1.1 | Y | N |  | Y | demeihui-1.1.apk | 修复已知问题");
		Files.write(data.toPath(), offer.getBytes(StandardCharsets.UTF_8));
		// Set only around startServer and cleared in finally even if the start fails, so later
		// tests get the default data.
		System.setProperty("mallserver.data", data.getPath());
		try {
			server = MallTestSupport.startServer();
		} finally {
			System.clearProperty("mallserver.data");
		}
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void aNewerVersionOpensTheUpdateDialogAndItsPackageDownloads() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Mounted storage and granted permissions let Main go on to its update check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		Robolectric.buildActivity(MainActivity.class).setup();
		MallTestSupport.runUntil("the update dialog", new Callable<Boolean>() {
			public Boolean call() {
				return updateDialog() != null;
			}
		});
		Dialog dialog = updateDialog();
		assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_describe)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();

		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(UpdateNotificationService.class.getName(), download.getComponent().getClassName());
		// Flags 0 and start id 1; create and startCommand run the service as the system would.
		Robolectric.buildService(UpdateNotificationService.class, download).create().startCommand(0, 1);
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MallTestSupport.runUntil("the download", new Callable<Boolean>() {
			public Boolean call() {
				// Earlier notifications under id 888 with other text do not end the wait; only the
				// text "下载完成" does.
				Notification shown = shadowOf(notifications).getNotification(888);
				return shown != null && "下载完成".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
			}
		});
		// The service saves the package under shopdemo on external storage, named as in the
		// offered row.
		File apk = new File(Environment.getExternalStorageDirectory(), "shopdemo/demeihui-1.1.apk");
		assertEquals("demeihui 1.1 (stand-in package)\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	/** The dialog shown titled as the update of version 1.1, or null. */
	private static Dialog updateDialog() {
		// getShownDialogs also keeps dismissed dialogs, so isShowing and the title select the live
		// update dialog and skip any other dialog Main opened.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) dialog.findViewById(R.id.tv_title);
			if (dialog.isShowing() && title != null && "1.1版本更新提示".equals(title.getText().toString()))
				return dialog;
		}
		return null;
	}
}
