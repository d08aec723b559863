/*
 * Mutable holder of a title and a list of string tags.
 */
package com.ixvarel.demeihui.baseutils.customerutil.bean;

import java.util.ArrayList;

public class NameListBean {

	public NameListBean(){}
	
	public String title;
	public ArrayList<String> tags;

}
