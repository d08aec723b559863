/*
 * Creates Hessian proxies for service interfaces from process-wide settings held in public static
 * fields. Each getService call builds a new MyHessianProxyFactory configured from those fields at
 * that moment, so later changes reach only proxies created afterwards.
 */
package com.x.mymall.andrclient;

import java.net.MalformedURLException;

public class ServiceFactory {

	private static ServiceFactory instance;
	private static final Object lock = new Object();
	public static int CONNECT_TIMEOUT = 15000;
	public static int READ_TIMEOUT =60000;
	public static String SERVICE_BASE_URL="";
	public static int CLIENT_OS=1;
	public static int USER_AGENT_FROM=3;
	public static String CLIENT_VER="0";
	public static String CLIENT_DEVICE_ID="";
	public static String REQUEST_HEADER="";
	public static boolean IS_DEBUG=false;
	
	private ClassLoader mainClassLoader = null;

	/**
	 * Every call takes the lock; the single instance is created on first use.
	 */
	public static ServiceFactory getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new ServiceFactory();
			}
		}
		return instance;
	}  
	
	private ServiceFactory() {

	}

    public ClassLoader getMainClassLoader(){
    	return this.mainClassLoader;
    }
    
	public <T> T  getService(Class<T> api) {
		return this.getService(api, SERVICE_BASE_URL, READ_TIMEOUT);
	}
	
	public <T> T getService(Class<T> api, long accessTimeout) {
		return this.getService(api, SERVICE_BASE_URL, accessTimeout);
	}

	public <T> T getService(Class<T> api, String baseUrl) {
		return this.getService(api, baseUrl, READ_TIMEOUT);
	}
	
	public <T> T getService(Class<T> api, String baseUrl, long accessTimeout) {
		String className = api.getSimpleName();
		
		String serviceBaseUrl=baseUrl;
		if(!serviceBaseUrl.endsWith("/")){
			serviceBaseUrl=serviceBaseUrl+"/";
		}
		

		
		// The interface's simple name is the endpoint: base srv/api with AccountService becomes
		// srv/api/AccountService.
		String fullUrl = serviceBaseUrl + className;
		MyHessianProxyFactory factory = new MyHessianProxyFactory();
		
		factory.setMainClassLoader(mainClassLoader);
		factory.setDebug(IS_DEBUG);
		factory.setReadTimeout(accessTimeout);
		factory.setConnectTimeout(CONNECT_TIMEOUT);
		factory.setHessian2Reply(false);
		T service = null;
		
		try {
			service = (T) factory.create(api, fullUrl);
		} catch (MalformedURLException e) {
			// A malformed URL is logged and null is returned instead of an exception, so callers
			// have to check the proxy.
			e.printStackTrace();
		}
		
		return service;
	}
	
	public void setMainClassLoader(ClassLoader loader){
		this.mainClassLoader =  loader;
	}
	
	
}
