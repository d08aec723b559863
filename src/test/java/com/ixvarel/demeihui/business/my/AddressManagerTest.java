/*
 * Tests the address manager, edit and map-pick screens under Robolectric against a new MallServer,
 * with customer 13800138000 logged in; this customer starts with one address, 小明. DeviceGeocoder
 * replaces Geocoder through @Config, so the map screen lists two fixed places near Tianhe Road and
 * searches among them. Screens are built one at a time and linked by hand. Each test reads the
 * intent a screen started, builds the next screen from it and passes results back with
 * receiveResult. Rows are read and awaited through OrderManagerTest's rows, row and awaitRows
 * helpers.
 */
package com.ixvarel.demeihui.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.R;
import com.ixvarel.demeihui.baseutils.views.PullToFresh.PullToRefreshListView;
import com.x.mymall.account.contract.dto.DeliverAddressDTO;
import com.x.mymall.account.contract.service.AppDeliverAddressService;
import com.x.mymall.andrclient.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import mallserver.MallServer;

/** My delivery addresses (add with a point picked on the map, edit, delete), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddressManagerTest.DeviceGeocoder.class)
public class AddressManagerTest {

	/** The device's geocoder: it knows the two places below, near Tianhe Road. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Returns true so that code checking Geocoder.isPresent goes on to use the geocoder.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> places = new ArrayList<Address>();
			places.add(place("天河城", "天河区", "广州市天河区天河路208号", 23.1367, 113.3268));
			places.add(place("正佳广场", "天河区", "广州市天河区天河路228号", 23.1320, 113.3276));
			return places;
		}

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			List<Address> places = new ArrayList<Address>();
			for (Address place : getFromLocation(0, 0, maxResults)) {
				// The search asks with the city before the words typed.
				if (place.getFeatureName().contains(name.replace(place.getLocality(), ""))) {
					places.add(place);
				}
			}
			return places;
		}

		/**
		 * Builds a Locale.CHINA Address with the city fixed as 广州市, plus the given district, one
		 * address line and coordinates.
		 */
		private static Address place(String name, String district, String line, double latitude, double longitude) {
			Address address = new Address(Locale.CHINA);
			address.setFeatureName(name);
			address.setLocality("广州市");
			address.setSubLocality(district);
			address.setAddressLine(0, line);
			address.setLatitude(latitude);
			address.setLongitude(longitude);
			return address;
		}
	}

	private MallServer server;
	/**
	 * Set by openManager, which each test calls only after adding any server data it needs, so the
	 * first load sees that data.
	 */
	private AddressManager manager;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = MallTestSupport.startServer();
		MallTestSupport.logIn("13800138000");
	}

	/** My 收货地址 (ll_address) opens the manager. */
	private void openManager() {
		manager = Robolectric.buildActivity(AddressManager.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressManager.class)).setup().get();
		// The rows sit in the PullToRefreshListView's inner ListView, which is the view the tests
		// read.
		list = ((PullToRefreshListView) manager.findViewById(R.id.pullToListView)).getRefreshableView();
	}

	@After
	public void tearDown() {
		MallTestSupport.stopServer(server);
	}

	@Test
	public void addressWithAMapPointIsSavedAndListed() throws Exception {
		openManager();
		// The customer has one address.
		OrderManagerTest.awaitRows(list, R.id.tv_name, "[小明]");
		manager.findViewById(R.id.btn_add_address).performClick();
		Intent editIntent = shadowOf(manager).getNextStartedActivity();
		final AddressEdit edit = Robolectric.buildActivity(AddressEdit.class, editIntent).setup().get();
		// Saving an empty form is refused with 收货人不能为空, and the edit screen stays open.
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) edit.findViewById(R.id.et_name)).setText("李雷");
		((EditText) edit.findViewById(R.id.et_phone_number)).setText("13912345678");
		// The map opens on the device's location and lists the places there; a search lists the places named.
		edit.findViewById(R.id.container_location).performClick();
		Intent mapIntent = shadowOf(edit).getNextStartedActivity();
		// The map starts from the last known GPS fix, so the permission and the fix must be in
		// place before AddressLocation is built.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.1322);
		here.setLongitude(113.3270);
		here.setTime(System.currentTimeMillis());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		final AddressLocation map = Robolectric.buildActivity(AddressLocation.class, mapIntent).setup().get();
		final ListView places = (ListView) map.findViewById(R.id.listView);
		assertEquals("[天河城, 正佳广场]", OrderManagerTest.rows(places, 2, R.id.tv_point).toString());
		((EditText) map.findViewById(R.id.et_search)).setText("正佳");
		OrderManagerTest.awaitRows(places, R.id.tv_point, "[正佳广场]");
		// Tapping the search result finishes the map with a result intent, which receiveResult
		// hands to the edit screen as if the map had returned.
		places.performItemClick(places.getChildAt(0), 0, 0);
		assertTrue(map.isFinishing());
		shadowOf(edit).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());

		((EditText) edit.findViewById(R.id.et_address_detail)).setText("2栋301");
		edit.findViewById(R.id.btn_save).performClick();
		MallTestSupport.runUntil("the save", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		assertEquals("新增成功！", ShadowToast.getTextOfLatestToast());
		// The manager receives the edit screen's result and reloads, so 李雷 follows 小明 in the list.
		shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		OrderManagerTest.awaitRows(list, R.id.tv_name, "[小明, 李雷]");
		// The new second row shows the picked place followed by the typed detail 2栋301.
		assertEquals("广州市天河区正佳广场正佳广场 2栋301",
				((android.widget.TextView) OrderManagerTest.row(list, 1).findViewById(R.id.tv_address_default)).getText().toString());
	}

	@Test
	public void editingThenDeletingTheAddress() throws Exception {
		openManager();
		// The customer has one address.
		OrderManagerTest.awaitRows(list, R.id.tv_name, "[小明]");
		OrderManagerTest.row(list, 0).findViewById(R.id.btn_edit).performClick();
		Intent editIntent = shadowOf(manager).getNextStartedActivity();
		final AddressEdit edit = Robolectric.buildActivity(AddressEdit.class, editIntent).setup().get();
		((EditText) edit.findViewById(R.id.et_name)).setText("王小明");
		edit.findViewById(R.id.btn_save).performClick();
		MallTestSupport.runUntil("the save", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// Null data is enough here: RESULT_OK alone makes the manager reload and show the new
		// name.
		shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, null);
		OrderManagerTest.awaitRows(list, R.id.tv_name, "[王小明]");

		// Deleting the last address leaves none: the manager opens the add screen itself.
		OrderManagerTest.row(list, 0).findViewById(R.id.btn_delete).performClick();
		// peekNextStartedActivity leaves the intent queued; the wait looks for an intent whose tag
		// extra is "add".
		MallTestSupport.runUntil("the add screen", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next = shadowOf(manager).peekNextStartedActivity();
				return next != null && "add".equals(next.getStringExtra("tag"));
			}
		});
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		AppDeliverAddressService service = ServiceFactory.getInstance().getService(AppDeliverAddressService.class);
		// Fifteen addresses go in through the service before the manager opens, which makes 16
		// together with 小明.
		for (int i = 1; i <= 15; i++) {
			DeliverAddressDTO address = new DeliverAddressDTO();
			address.setName("收货人" + i);
			address.setPhoneNumber("13912345678");
			address.setAddressDetail(i + "号");
			service.addDeliverAddress(address);
		}
		openManager();
		// The first load is awaited at 15 rows, one short of all 16.
		OrderManagerTest.rows(list, 15, R.id.tv_name);
		// The last row at the top brings the load-more footer into view.
		list.setSelection(14);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("收货人15", OrderManagerTest.rows(list, 16, R.id.tv_name).get(15));
	}
}
