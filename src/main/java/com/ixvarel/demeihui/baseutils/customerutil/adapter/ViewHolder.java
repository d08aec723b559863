/*
 * Holds one inflated row layout and caches its child views by id. get either inflates a new layout
 * and stores the holder as the view's tag, or reads the holder back from a recycled view's tag.
 * Every convertView passed in must therefore have been created here. findView looks each id up
 * once and serves later calls from the cache, and setText and setGone build on it.
 */
package com.ixvarel.demeihui.baseutils.customerutil.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvarel.demeihui.util.ToastUtil;

public class ViewHolder {
	private final SparseArray<View> views;
	private View convertView;
	private int layoutId, position;

	private ViewHolder(Context context, ViewGroup parent, int layoutResId, int position) {
		this.views = new SparseArray<View>();
		this.convertView = View.inflate(context, layoutResId, null);
		this.convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			ToastUtil.logError("converView -- null");
			holder = new ViewHolder(context, parent, layoutResId, position);
		} else {
			// Any tag not set by this class's constructor makes this cast throw
			// ClassCastException.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
			holder.layoutId = layoutResId;
		}
		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * The caller's assignment picks the return type, so a mismatch fails at the call site; an
	 * absent id caches null and is searched again each call.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}

		return (T) view;
	}

	/**
	 * 设置TextView
	 */
	public ViewHolder setText(int id, String text) {
		TextView tv = findView(id);
		tv.setText(text);
		return this;
	}

	/**
	 * true 隐藏(GONE), false 可见
	 */
	public ViewHolder setGone(int id, boolean hidden) {
		View view = findView(id);
		view.setVisibility(hidden ? View.GONE : View.VISIBLE);
		return this;
	}

}
