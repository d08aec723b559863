/*
 * Runs a background task with its own list of the HTTP connections opened on its worker thread.
 * doInBackground binds that list through ServiceContext around the subclass body, and cancelTask
 * disconnects every collected connection before the normal AsyncTask cancel, so requests still in
 * flight are cut off.
 */
package com.x.mymall.andrclient;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class ContextAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>  {

    private List<Object> connList;

    public ContextAsyncTask(){
        connList = Collections.synchronizedList(new LinkedList<Object>());
    }

    private void disconnectAll(){
        // Copies under the lock, which iterating a synchronized list requires, then disconnects
        // without holding it; a failing disconnect is ignored so the rest still close.
        List<Object> snapshot;
        synchronized (connList) {
            snapshot = new ArrayList<Object>(connList);
        }
        for (Object obj: snapshot) {
            if (obj instanceof HttpURLConnection){
                try {
                    ((HttpURLConnection)obj).disconnect();
                } catch (Exception ex) {
                }
            }
        }
    }
    
    public final boolean cancelTask(boolean mayInterruptIfRunning)  {
    	disconnectAll();
    	
    	return super.cancel(mayInterruptIfRunning);    	
    }
    		
    @Override
    protected Result doInBackground(Params... params){
        try{
            ServiceContext.begin(connList);
            return doInContextBackground(params);
        } finally{
            ServiceContext.end();
        }
    }

    protected abstract Result doInContextBackground(Params... params);
}
