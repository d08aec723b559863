package mallserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.x.mymall.account.contract.dto.CustomerDTO;
import com.x.mymall.account.contract.service.AccountService;
import com.x.mymall.andrclient.ServiceFactory;
import com.x.mymall.core.contract.ServiceException;
import com.x.mymall.unify.contract.dto.UnifyGoodsStoreDTO;
import com.x.mymall.unify.contract.service.AppUnifyGoodsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.List;

/** The backend stand-in, called through the app's own ServiceFactory proxies, as the app calls it. */
public class MallServerTest {

	private MallServer server;
	private CookieHandler cookies;

	@Before
	public void startServer() throws Exception {
		server = MallServer.start(0);
		ServiceFactory.SERVICE_BASE_URL = server.getServicesUrl();
		// The app keeps the session cookie through its CookieHandler (BaseApplication installs one).
		cookies = CookieHandler.getDefault();
		CookieHandler.setDefault(new CookieManager());
	}

	@After
	public void stopServer() {
		CookieHandler.setDefault(cookies);
		server.stop();
	}

	@Test
	public void registerNeedsTheSentCodeThenLoginChecksThePassword() {
		AccountService account = ServiceFactory.getInstance().getService(AccountService.class);
		assertCode(Session.NOT_LOGGED_IN, new Runnable() {
			@Override
			public void run() {
				ServiceFactory.getInstance().getService(AccountService.class).getPointsByStoreId(1L);
			}
		});

		account.getVerifyCode("13912345678", false);
		CustomerDTO registered = account.registerByPhoneNumber("13912345678", "pw1234",
				server.getData().smsFor("13912345678"), null);
		assertEquals("13912345678", registered.getPhoneNumber());
		assertEquals(0.0, account.getPointsByStoreId(1L), 0);
		account.logout();

		account.getVerifyCode("13912345678", false);
		final String code = server.getData().smsFor("13912345678");
		assertCode(Dto.BAD_REQUEST, new Runnable() {
			@Override
			public void run() {
				ServiceFactory.getInstance().getService(AccountService.class)
						.registerByPhoneNumber("13912345678", "other", code, null);
			}
		});
		assertCode(Dto.BAD_REQUEST, new Runnable() {
			@Override
			public void run() {
				ServiceFactory.getInstance().getService(AccountService.class)
						.loginByPhoneNumber("13912345678", "wrong", null);
			}
		});
		assertEquals(registered.getId(), account.loginByPhoneNumber("13912345678", "pw1234", null).getId());
		assertEquals(0.0, account.getPointsByStoreId(1L), 0);
	}

	@Test
	public void goodsOfACategoryComePagedWithTheStorePrices() {
		AppUnifyGoodsService goods = ServiceFactory.getInstance().getService(AppUnifyGoodsService.class);
		// 新鲜水果 (1) has 7 goods in store 1, through its sub-categories 时令鲜果 and 进口水果.
		List<UnifyGoodsStoreDTO> first = goods.getUnifyGoodsByStore(1L, 1L, null, 1, 5, null);
		List<UnifyGoodsStoreDTO> second = goods.getUnifyGoodsByStore(1L, 1L, null, 2, 5, null);
		assertEquals(5, first.size());
		assertEquals(2, second.size());
		assertEquals("海南香蕉", first.get(0).getName());
		assertEquals(12.80, first.get(0).getPrice(), 0);
		assertEquals(9.90, first.get(0).getExecPrice(), 0);
		assertEquals(Boolean.FALSE, first.get(2).getStockStatus());
		assertEquals("泰国金枕榴莲", second.get(1).getName());
		assertEquals(1, goods.getUnifyGoodsByStore(1L, 12L, "车厘子", 1, 5, null).size());
	}

	private static void assertCode(int code, Runnable call) {
		try {
			call.run();
			fail("expected a ServiceException " + code);
		} catch (ServiceException e) {
			assertEquals(code, e.getErrorCode());
		}
	}
}
