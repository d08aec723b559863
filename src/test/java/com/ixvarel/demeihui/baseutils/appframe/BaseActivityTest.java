package com.ixvarel.demeihui.baseutils.appframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvarel.demeihui.async.ServiceCallback;
import com.x.mymall.core.contract.ServiceException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

	public static class Screen extends BaseActivity {
		@Override
		public int getLayoutId() {
			return android.R.layout.simple_list_item_1;
		}
	}

	/** What a callback saw: the thread of each step, the result, the error. */
	static class Probe extends ServiceCallback<String> {
		final RuntimeException failure;
		Thread callThread, answerThread;
		String result;
		Exception error;
		int errorCode;

		Probe(RuntimeException failure) {
			this.failure = failure;
		}

		@Override
		public String runInBackground() {
			callThread = Thread.currentThread();
			if (failure != null)
				throw failure;
			return "答复";
		}

		@Override
		public void onResult(String result) {
			answerThread = Thread.currentThread();
			this.result = result;
		}

		@Override
		public void onError(Exception e) {
			answerThread = Thread.currentThread();
			error = e;
		}

		@Override
		public void onErrorCode(Exception e, int errorCode) {
			this.errorCode = errorCode;
		}
	}

	@Test
	public void loadDataRunsTheCallOffTheMainThreadAndHandsTheResultBackOnIt() throws Exception {
		Probe probe = run(new Probe(null));
		assertNotSame(Looper.getMainLooper().getThread(), probe.callThread);
		assertEquals(Looper.getMainLooper().getThread(), probe.answerThread);
		assertEquals("答复", probe.result);
		assertNull(probe.error);
	}

	@Test
	public void aServiceErrorReachesOnErrorWithItsCodeOnTheMainThread() throws Exception {
		ServiceException failure = new ServiceException(30001, "库存不足");
		Probe probe = run(new Probe(failure));
		assertEquals(Looper.getMainLooper().getThread(), probe.answerThread);
		assertEquals(failure, probe.error);
		assertEquals(30001, probe.errorCode);
		assertNull(probe.result);
	}

	private static Probe run(Probe probe) throws InterruptedException {
		Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
		screen.loadData(probe);
		for (int i = 0; i < 500 && probe.answerThread == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return probe;
	}
}
