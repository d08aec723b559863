/*
 * Holds a list of java.sql.Time values and a list of integers, both starting empty so a new
 * instance can be iterated or appended to without a null check; either setter replaces a whole
 * list, and passing null there brings the null case back.
 */
package com.x.mymall.store.contract.dto;

import java.io.Serializable;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

public class GiftUseTimeRuleDTO implements Serializable{

	private List<Time> timeRangeList=new ArrayList<Time>();
	
	private List<Integer> weekList =new ArrayList<Integer>();

	public List<Time> getTimeRangeList() {
		return timeRangeList;
	}

	public List<Integer> getWeekList() {
		return weekList;
	}

	public void setTimeRangeList(List<Time> timeRangeList) {
		this.timeRangeList = timeRangeList;
	}

	public void setWeekList(List<Integer> weekList) {
		this.weekList = weekList;
	}
	
	
	
}
