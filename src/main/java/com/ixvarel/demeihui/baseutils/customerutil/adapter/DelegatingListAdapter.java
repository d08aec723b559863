/*
 * Adapter that hands each row's rendering to an ItemRenderer given at construction, skipping rows
 * whose item is null and doing nothing without a renderer.
 */
package com.ixvarel.demeihui.baseutils.customerutil.adapter;

import android.content.Context;

import java.util.ArrayList;

public class DelegatingListAdapter<T> extends BaseListAdapter {

	private ItemRenderer delegate;

	public DelegatingListAdapter(Context context,ArrayList<T> items, int layoutResId, ItemRenderer delegate) {
		super(context, layoutResId, items);
		this.delegate = delegate;
	}

	@Override
	public void render(ViewHolder holder, Object item, int position) {
		if (isNull(delegate))
			return;
		if (!isNull(item))
			delegate.render(holder, item, position);
	}
}
