/*
 * Holds one connection list per thread: begin points the thread's context at a caller's list,
 * getContainer returns it, and end clears it and drops the context.
 */
package com.x.mymall.andrclient;

import java.util.LinkedList;
import java.util.List;

public class ServiceContext {
	private static final ThreadLocal<ServiceContext> localContext = 
			new ThreadLocal<ServiceContext>() {
		public ServiceContext initialValue(){
			return new ServiceContext();
		};
	};
	
	private List<Object> container=new LinkedList<Object>();;

	private ServiceContext() {
	}

	public static void begin(List<Object> container){
		localContext.get().container=container;
	}
	
	/**
	 * After end, the next access on this thread starts a fresh context with its own empty list.
	 */
	public static void end(){
		localContext.get().container=null;
		localContext.remove();
	}
	
	public static List<Object> getContainer(){
		return localContext.get().container;
	}
}
