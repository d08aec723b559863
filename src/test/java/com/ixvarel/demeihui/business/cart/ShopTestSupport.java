package com.ixvarel.demeihui.business.cart;

import com.ixvarel.demeihui.MallTestSupport;
import com.ixvarel.demeihui.cache.DatabaseManager;

import java.lang.reflect.Field;

import mallserver.MallServer;

/** Set-up shared by the shopping tests. */
public final class ShopTestSupport {

	private ShopTestSupport() {
	}

	/**
	 * A fresh backend stand-in, and the app's cache opened anew: DatabaseManager keeps the database
	 * of the first application of the process, which an earlier test's run has closed and filled.
	 */
	public static MallServer start() throws Exception {
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return MallTestSupport.startServer();
	}
}
