package com.ixvarel.demeihui.baseutils.views.PullToFresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

	@Test
	public void refreshCallsWithTrueAndReachingTheLastRowWithFalse() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, null);
		activity.setContentView(view);
		view.a(activity, -1, null, null);
		final List<Boolean> calls = new ArrayList<Boolean>();
		view.setOnRefreshAndPullListener(new PullToRefreshBase.h<ListView>() {
			@Override
			public void a(PullToRefreshBase<ListView> refreshView, boolean isRefresh) {
				calls.add(isRefresh);
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));

		view.l();
		view.h();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true), calls);

		view.getRefreshableView().setSelection(39);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true, false), calls);
	}
}
