package com.ixvarel.demeihui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ixvarel.demeihui.cache.LoginCallback;
import com.ixvarel.demeihui.util.PreferenceUtil;
import com.ixvarel.demeihui.util.SerializationUtil;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.store.contract.service.StoreService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The wallet tests' start: the app as a login and the choice of store 1 leave it, and following started screens. */
public final class WalletFlow {

	private WalletFlow() {
	}

	/** Logs the customer in through the app's client and keeps what the app keeps: the customer, store 1 chosen and cached. */
	public static void loggedInAtStore1(String phone) {
		Application app = RuntimeEnvironment.getApplication();
		CustomerDTO customer = ServiceFactory.getInstance().getService(AccountService.class).loginByPhoneNumber(phone, "abc123", null);
		SerializationUtil.getInstance().saveStore(customer, new LoginCallback(app));
		SerializationUtil.getInstance().saveObject(ServiceFactory.getInstance().getService(StoreService.class).getStoreInfo(1L),
				new LoginCallback(app));
		PreferenceUtil.getInstance(app).put(PreferenceUtil.storeIdKey, "1");
		PreferenceUtil.getInstance(app).put(PreferenceUtil.storeNameKey, "德美汇天河店");
	}

	/** The screen from started last, of the class expected, created as the app would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(expected.getSimpleName() + " started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
