/*
 * Extends the Hessian proxy factory so interfaces load through a chosen class loader and every
 * connection gets timeout, close and client headers. Each connection is also registered with the
 * calling thread's ServiceContext, which is what lets ContextAsyncTask.cancelTask disconnect it.
 */
package com.x.mymall.andrclient;

import com.caucho.hessian.client.HessianMetaInfoAPI;
import com.caucho.hessian.client.HessianProxyFactory;
import com.caucho.hessian.client.HessianRuntimeException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MyHessianProxyFactory extends HessianProxyFactory {
	private int connectTimeout = 30000;
	private ClassLoader mainClassLoader = null;
	
	@Override
	public Object create(Class api, String urlName) throws MalformedURLException {
		// Falls back to the thread's context loader while no main loader has been set.
		return this.create(api, urlName, this.mainClassLoader != null?this.mainClassLoader:Thread.currentThread().getContextClassLoader());
	}
	
	@Override
	public Object create(String urlName) throws ClassNotFoundException, MalformedURLException {
        // Asks the server for its java.api.class attribute through the meta-info interface, then
        // builds the proxy for that class; without the attribute the URL cannot be typed.
        HessianMetaInfoAPI apiObject = (HessianMetaInfoAPI)this.create(HessianMetaInfoAPI.class, urlName);
        String apiClassName = (String)apiObject._hessian_getAttribute("java.api.class");
        if(apiClassName == null) {
            throw new HessianRuntimeException(urlName + " has an unknown api.");
        } else {
            return this.create(Class.forName(apiClassName, false, this.mainClassLoader != null?this.mainClassLoader:Thread.currentThread().getContextClassLoader()), urlName);
        }
    }
	
	public ClassLoader getMainClassLoader(){
		return this.mainClassLoader;
	}
	
	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		URLConnection connection = super.openConnection(url);

		// Asks for the connection to be closed after each reply instead of kept alive.
		connection.setRequestProperty("Connection", "Close");  
		connection.setConnectTimeout(this.connectTimeout);		
		connection.setRequestProperty("User-Agent-From", String.valueOf(ServiceFactory.USER_AGENT_FROM));
		
		if (ServiceFactory.REQUEST_HEADER != null 
				&& !"".equals(ServiceFactory.REQUEST_HEADER))
			connection.setRequestProperty("YIDIAN-APP", ServiceFactory.REQUEST_HEADER);
		
		// This runs on the thread making the remote call, so inside a ContextAsyncTask the
		// connection lands in that task's own list.
		ServiceContext.getContainer().add(connection);
		
		return connection;
	}
	
	public void setConnectTimeout(int timeout){
		this.connectTimeout = timeout;
	}
	
	public void setMainClassLoader(ClassLoader loader){
		this.mainClassLoader =  loader;
	}
}
