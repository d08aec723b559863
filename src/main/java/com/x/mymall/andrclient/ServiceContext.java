package com.x.mymall.andrclient;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds, per thread, the list that collects connections for the running task.
 */
public class ServiceContext {
	private static final ThreadLocal<ServiceContext> _localContext = 
			new ThreadLocal<ServiceContext>() {
		public ServiceContext initialValue(){
			return new ServiceContext();
		};
	};
	
	private List<Object> _container=new LinkedList<Object>();;

	private ServiceContext() {
	}

	public static void begin(List<Object> container){
		_localContext.get()._container=container;
	}
	
	public static void end(){
		_localContext.get()._container=null;
		// remove() lets a pooled thread start clean; a later getContainer returns a new empty
		// list, not the ended task's.
		_localContext.remove();
	}
	
	public static List<Object> getContainer(){
		return _localContext.get()._container;
	}
}
