package com.x.mymall.andrclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;
import com.x.mymall.store.contract.service.StoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceAsyncTaskTest {
	private HessianTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new HessianTestServer(new StoreService() {
			@Override
			public StoreDTO getStoreInfo(Long storeId) {
				if (storeId < 0)
					throw new ServiceException(10003, "登录已失效");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				return new StoreDTO();
			}

			@Override
			public StoreSettingsDTO getStoreSetting(Long storeId) {
				return null;
			}

			@Override
			public List<GiftTokenDefAppDTO> getEnableGiftByStoreId(Long storeId) {
				return null;
			}

			@Override
			public List<StoreDTO> getUnifyGoodsStoreList() {
				return null;
			}
		}, StoreService.class);
		ServiceFactory.SERVICE_BASE_URL = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs getStoreInfo(storeId) through ServiceAsyncTask.invoke and returns the error it reports. */
	private ServiceException failureOf(final long storeId) throws InterruptedException {
		final ServiceException[] error = new ServiceException[1];
		final boolean[] posted = new boolean[1];
		ServiceAsyncTask.invoke(new ServiceAsyncInvoker<StoreDTO>() {
			@Override
			public StoreDTO doInvokeInBackground() {
				return ServiceFactory.getInstance().getService(StoreService.class, 300L).getStoreInfo(storeId);
			}

			@Override
			public void onPostInvoke(StoreDTO result) {
				posted[0] = true;
			}

			@Override
			public void onExceptionInvoke(ServiceException ex) {
				error[0] = ex;
			}
		}, null);
		for (int i = 0; i < 500 && error[0] == null && !posted[0]; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("no error reported", error[0] != null);
		return error[0];
	}

	@Test
	public void serviceExceptionPassesThroughWithItsCode() throws Exception {
		ServiceException e = failureOf(-1);
		assertEquals(10003, e.getErrorCode());
		assertEquals("登录已失效", e.getMessage());
	}

	@Test
	public void readTimeoutBecomesWeakNetworkMessage() throws Exception {
		ServiceException e = failureOf(1);
		assertEquals(-1, e.getErrorCode());
		assertEquals("网络不给力！", e.getMessage());
	}
}
