package com.tencent.wxop.stat.j0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomEventTest {

	@Test
	public void customEventWritesItsArgumentsInsteadOfKeyValues() throws Exception {
		com.tencent.wxop.stat.g config = new com.tencent.wxop.stat.g();
		config.a("KEY");
		b_2 event = new b_2(RuntimeEnvironment.getApplication(), 7, "buy", config);
		event.g().b = new JSONArray().put("goods-1");
		event.g().c = new JSONObject().put("k", "v");

		JSONObject json = new JSONObject(event.f());

		assertEquals("KEY", json.getString("ky"));
		assertEquals(a_2.CUSTOM.a(), json.getInt("et"));
		assertEquals("buy", json.getString("ei"));
		assertEquals("goods-1", json.getJSONArray("ar").getString(0));
		assertFalse(json.has("kv"));
		assertEquals(7, json.getInt("si"));
		assertTrue(json.getString("mid").matches("[0-9a-f]{32}"));
	}
}
