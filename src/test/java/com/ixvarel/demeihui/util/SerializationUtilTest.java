package com.ixvarel.demeihui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ixvarel.demeihui.cache.LoginCallback;
import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.dto.StoreDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SerializationUtilTest {

	@Test
	public void keepsTheLatestObjectOfAClassAndForgetsItAfterDelete() {
		SerializationUtil cache = SerializationUtil.getInstance();
		LoginCallback dao = new LoginCallback(RuntimeEnvironment.getApplication());
		cache.saveObject(store(1L, "一号店"), dao);
		StoreDTO second = store(2L, "二号店");
		cache.saveObject(second, dao);

		StoreDTO kept = cache.loadObject(StoreDTO.class, new LoginCallback(RuntimeEnvironment.getApplication()));
		assertNotSame(second, kept);
		assertEquals(Long.valueOf(2L), kept.getId());
		assertEquals("二号店", kept.getName());

		cache.deleteObject(StoreDTO.class, dao);
		assertNull(cache.loadObject(StoreDTO.class, dao));
	}

	@Test
	public void theCustomerSavedAtLoginIsTheSessionTheChecksRead() {
		LoginCallback dao = new LoginCallback(RuntimeEnvironment.getApplication());
		CustomerDTO customer = new CustomerDTO();
		customer.setId(42L);
		SerializationUtil.getInstance().saveStore(customer, dao);

		CustomerDTO session = (CustomerDTO) SerializationUtil.getInstance().loadObject(CustomerDTO.class, dao);
		assertEquals(Long.valueOf(42L), session.getId());
	}

	private static StoreDTO store(long id, String name) {
		StoreDTO store = new StoreDTO();
		store.setId(id);
		store.setName(name);
		return store;
	}
}
