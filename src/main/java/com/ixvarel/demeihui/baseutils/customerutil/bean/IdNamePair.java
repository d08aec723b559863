/*
 * Public id-and-name pair; the constructor widens its int id to long.
 */
package com.ixvarel.demeihui.baseutils.customerutil.bean;

public class IdNamePair {
	public long id;
	public String name;

	public IdNamePair() {

	}

	public IdNamePair(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
