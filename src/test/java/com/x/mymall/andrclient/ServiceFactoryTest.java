package com.x.mymall.andrclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.x.mymall.account.contract.dto.StoreDTO;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.store.contract.dto.GiftTokenDefAppDTO;
import com.x.mymall.store.contract.dto.StoreSettingsDTO;
import com.x.mymall.store.contract.service.StoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class ServiceFactoryTest {
	private HessianTestServer server;

	@Before
	public void setUp() throws Exception {
		server = new HessianTestServer(new StoreService() {
			@Override
			public StoreDTO getStoreInfo(Long storeId) {
				if (storeId < 0)
					throw new ServiceException(20007, "请先登录");
				StoreDTO store = new StoreDTO();
				store.setId(storeId);
				store.setName("门店" + storeId);
				return store;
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
		ServiceFactory.REQUEST_HEADER = "app-token";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void callReachesServiceByNameWithAppHeaders() {
		StoreDTO store = ServiceFactory.getInstance().getService(StoreService.class).getStoreInfo(7L);

		assertEquals(Long.valueOf(7), store.getId());
		assertEquals("门店7", store.getName());
		assertEquals("/api/StoreService", server.lastPath);
		assertEquals("app-token", server.lastHeaders.getFirst("YIDIAN-APP"));
		assertEquals(String.valueOf(ServiceFactory.USER_AGENT_FROM), server.lastHeaders.getFirst("User-Agent-From"));
	}

	@Test
	public void serverServiceExceptionArrivesWithItsCode() {
		try {
			ServiceFactory.getInstance().getService(StoreService.class).getStoreInfo(-1L);
			fail();
		} catch (ServiceException e) {
			assertEquals(20007, e.getErrorCode());
			assertEquals("请先登录", e.getMessage());
		}
	}
}
