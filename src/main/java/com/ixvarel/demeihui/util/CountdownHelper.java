/*
 * Persists a countdown in preferences as token;expiryMillis under one key and ticks a listener
 * once a second on a java.util.Timer thread. saveExpiry writes the entry, isExpired reads it back
 * and deletes it once it is past, start resumes counting from the stored entry, and stop cancels
 * it. A shared stopped flag links stop to the running task.
 */
package com.ixvarel.demeihui.util;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownHelper {
	/**
	 * Always replaced by the constructor argument.
	 */
	private long durationMillis = 1 * 60 * 1000;
	private Timer timer;
	private CountdownTask task;
	private PreferenceUtil prefs;
	private String key, token;
	private TickListener listener;
	private long remainingSeconds = 0;
	private boolean stopped = false;

	public CountdownHelper(Context context, String prefsKey, String smsToken, long durationMillis) {
		this.durationMillis = durationMillis;
		key = prefsKey;
		token = smsToken;
		prefs = PreferenceUtil.getInstance(context);
	}

	public void stop(){
		stopped = true;
		if(timer != null) {
			timer.cancel();timer.purge();
		}
		if(task != null)
			task.cancel();
	}

	public void setListener(TickListener listener) {
		this.listener = listener;
	}

	public boolean isExpired() {
		stopped = false;
		String value = prefs.getString(key, null);
		if (FormatUtils.isEmpty(value)) {
			return true;
		}
		String[] parts = value.split(";");
		// A live entry replaces the constructor's token with the stored one.
		token = parts[0];
		long endTime = Long.valueOf(parts[1]);
		long differenceMillis = endTime - System.currentTimeMillis();
		if (differenceMillis >= 0)
			return false;// 未过期
		else {
			prefs.remove(key);
			return true;// 已过期
		}
	}

	public void saveExpiry() {
		long expiryTime = System.currentTimeMillis() + durationMillis;
		prefs.put(key, token + ";" + expiryTime);
	}

	public void start() {
		stopped = false;
		String value = prefs.getString(key, null);
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		task = new CountdownTask();
		// Without a stored entry a fresh timer exists, but nothing is scheduled on it.
		if (!FormatUtils.isEmpty(value)) {
			String[] parts = value.split(";");
			long expiryTime = Long.valueOf(parts[1]);
			long differenceMillis = expiryTime - System.currentTimeMillis();
			// Integer division truncates: 60500 ms left gives 60, so the listener sees 60 down to
			// 0 with expired false, then -1 with true on every later tick until stop.
			remainingSeconds = differenceMillis / 1000;
			timer.schedule(task, 0, 1 * 1000);
		}
	}

	class CountdownTask extends TimerTask {
		@Override
		public void run() {
			if (!stopped) {
				if (remainingSeconds >= 0) {
					// Without a listener a tick does nothing and the count does not advance.
					if (listener != null) {
						listener.onTick(remainingSeconds--, false);
					} else
						return;
				} else {
					if (listener != null) {
						listener.onTick(remainingSeconds, true);
					} else
						return;
				}
			} else {
				this.cancel();
			}
		}
	}

	public interface TickListener {
		public void onTick(long timeLeft, boolean expired);
	}
}
