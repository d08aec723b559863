/*
 * Callback that fills one list row's views from its item and position.
 */
package com.ixvarel.demeihui.baseutils.customerutil.adapter;

public interface ItemRenderer {

	public void render(ViewHolder holder, Object item, int position);

}
