/*
 * Runs remote service calls off the UI thread and delivers results or errors back on it. A single
 * invoker goes through invoke with an optional progress bar. A ServiceAsyncTask built with setters
 * either runs its own Callable or, once sub tasks are added, becomes a parent that starts them all
 * in parallel, waits for the joined ones and passes the collected list to its callback. Failures
 * other than ServiceException become ServiceException with code -1 and a user message, and a
 * shared handler sees each failure first.
 */
package com.x.mymall.andrclient;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.x.mymall.core.contract.ServiceException;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ServiceAsyncTask {
	private Callable onExecute;
	private Callback onCallback;
	private Error onError;
	/**
	 * Read only by a parent: it waits for and collects results from joined sub tasks alone.
	 */
	private boolean isJoin = true;
	
	private List<ServiceAsyncTask> subTasks = new ArrayList<ServiceAsyncTask>();
	/**
	 * Shared by single calls and parent tasks. The parent task of run() occupies one of these
	 * threads while it waits on its sub tasks.
	 */
	public static ExecutorService THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(5);

	/**
	 * Runs the sub tasks of run(), so they never wait behind the parent tasks that wait on them.
	 */
	private static final ExecutorService SUB_TASK_EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * Default shared handler: logs the stack trace and returns false, so each call's own error
	 * path still runs; setGeneralServiceExceptionHandler replaces it for all tasks.
	 */
	private static ServiceInvokeExceptionHandler generalServiceExceptionHandler = new ServiceInvokeExceptionHandler() {
		@Override
		public boolean onExceptionInvoke(Exception ex) {

			if(ex instanceof ServiceException){
			}
			
			ex.printStackTrace();
			return false;
		}
	};

	/**
	 * Null and plain values pass through and a ServiceException passes unchanged. Any other
	 * exception becomes ServiceException(-1, msg): msg is the busy text, or the raw message in
	 * debug mode, replaced by the weak-network text when the exception or its direct cause is a
	 * socket exception or timeout. Example: an ExecutionException wrapping a
	 * SocketTimeoutException yields the weak-network text.
	 */
	private static Object convertResult(Object result){
		if (result == null)
			return null;
		else{
			if (result instanceof Exception){
				Exception ex = (Exception)result;
				
				if (result instanceof ServiceException){
					return result;
				}
				else{
					String errorMessage ="网络繁忙，请重试！";
					
					if (ServiceFactory.IS_DEBUG){
						errorMessage = ex.getMessage();
					}

					if (ex instanceof SocketTimeoutException || ex.getCause() instanceof SocketTimeoutException)
						errorMessage = "网络不给力！";
					
					if (ex instanceof SocketException || ex.getCause() instanceof SocketException)
						errorMessage = "网络不给力！";

					return new ServiceException(-1, errorMessage);
				}
			}else
				return result;

		}
	}
	private static ContextAsyncTask<Object, Object, Object> getAsyncTask(final ServiceAsyncTask serviceAsyncTask) {

		ContextAsyncTask<Object, Object, Object> task = new ContextAsyncTask<Object, Object, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Object doInContextBackground(Object... params) {
				Object result = null;				
				Exception failure = null;
				
				// With no Callable the result is null; an empty list passed to invoke(list, main)
				// therefore reports null to the main invoker.
				if (serviceAsyncTask.onExecute == null)
					return null;

				try{
					result = serviceAsyncTask.onExecute.call();
				}
				catch (ServiceException ex){
					failure = ex;
				}
				catch(Exception ex){
					failure = ex;
				}				
				// Failures are returned rather than thrown so onPostExecute, on the UI thread, can
				// route them.
				if (failure == null)
					return result;
				else
					return failure;
			}

			@Override
			protected void onPostExecute(Object result) {	
				// Without a callback the result, failure included, is dropped unreported.
				if (serviceAsyncTask.onCallback == null)
					return;

				Object serviceResult = convertResult(result);
				
				if (serviceResult instanceof Exception){ 
					Exception ex = (Exception)result;	

					// A true return from the shared handler consumes the failure before the task's
					// own error callback.
					if (generalServiceExceptionHandler != null
							&& generalServiceExceptionHandler.onExceptionInvoke(ex))
						return;
					
					if (ex instanceof ServiceException)
						serviceAsyncTask.onError.error((ServiceException)ex);
					else{
						serviceAsyncTask.onError.error((ServiceException)serviceResult);
					}
				}
				else{
					if (result != null)
						serviceAsyncTask.onCallback.callback(result);
					else
						serviceAsyncTask.onCallback.callback(null);
				}
			}
		};
		return task;
	}
	
	/**
	 * onPreInvoke and the progress bar run on the UI thread, doInvokeInBackground on a pool
	 * worker, then onPostInvoke or onExceptionInvoke back on the UI thread. Returns the task so
	 * the caller can stop it with cancelTask.
	 */
	public static <Result> ContextAsyncTask invoke(final ServiceAsyncInvoker<Result> invoker, final ProgressBar progressBar){
		ContextAsyncTask task = new ContextAsyncTask<Object, Object, Object>() {

			@Override
			protected void onPreExecute() {
				
				invoker.onPreInvoke();
				
				if (progressBar != null)
					progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Object doInContextBackground(Object... params) {
				if (isCancelled())
					return null;

				Object result = null;				
				Exception failure = null;
				
				try{
					result = invoker.doInvokeInBackground();
				}
				catch (ServiceException ex){
					failure = ex;
				}
				catch(Exception ex){
					failure = ex;
				}
				
				if (isCancelled())
					return null;
				
				if (failure == null)
					return result;
				else
					return failure;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (!isCancelled()){
					if (result instanceof Exception){ 
						Exception ex = (Exception)result;	
	
						// A true return here ends the callback before the invoker or the progress
						// bar is touched.
						if (generalServiceExceptionHandler != null
								&& generalServiceExceptionHandler.onExceptionInvoke(ex))
							return;
						
						if (result instanceof ServiceException)
							invoker.onExceptionInvoke((ServiceException)ex);
						else{ 
							// Same message mapping as convertResult.
							String errorMessage ="网络繁忙，请重试！";
							if (ServiceFactory.IS_DEBUG){
								errorMessage = ex.getMessage();
							}
							
							if (ex instanceof SocketTimeoutException || ex.getCause() instanceof SocketTimeoutException)
								errorMessage = "网络不给力！";
							
							if (ex instanceof SocketException || ex.getCause() instanceof SocketException)
								errorMessage = "网络不给力！";
							
							invoker.onExceptionInvoke(new ServiceException(-1, errorMessage));
						}
					}
					else{
						invoker.onPostInvoke((Result) result);
					}
					
					if (progressBar != null)
						progressBar.setVisibility(View.GONE);
				}
			}
		};

		task.executeOnExecutor(THREAD_POOL_EXECUTOR);
		return task;
	}
																		 	
	/**
	 * Wraps each invoker as a joined sub task of one parent. Each invoker hears its own outcome as
	 * its sub task finishes, and mainInvoker gets either the first failure in list order or the
	 * list of all results in invoker order.
	 */
	public static ContextAsyncTask invoke(final List<ServiceAsyncInvoker> invokerList, final ServiceAsyncInvoker<Object> mainInvoker){
		ServiceAsyncTask mainTask = new ServiceAsyncTask()
		.setOnCallback(new Callback() {
			@Override
			public void callback(Object data) {
				mainInvoker.onPostInvoke(data);
			}
		})
		.setOnError(new Error() {
			@Override
			public void error(ServiceException ex) {
				mainInvoker.onExceptionInvoke(ex);
			}
		});
		
		for (final ServiceAsyncInvoker invoker: invokerList) {
			mainTask.addTask(new ServiceAsyncTask()
			.setOnExecute(new Callable() {
				@Override
				public Object call() {
					return invoker.doInvokeInBackground();
				}
			})
			.setOnCallback(new Callback() {
				@Override
				public void callback(Object data) {
					invoker.onPostInvoke(data);
				}
			})
			.setOnError(new Error() {
				@Override
				public void error(ServiceException ex) {
					invoker.onExceptionInvoke(ex);
				}
			})
			.setJoin(true));
		}		
		return mainTask.run();
	}
	
	public static void setGeneralServiceExceptionHandler(
			ServiceInvokeExceptionHandler generalServiceExceptionHandler) {
		ServiceAsyncTask.generalServiceExceptionHandler = generalServiceExceptionHandler;
	}

	public ServiceAsyncTask addTask(ServiceAsyncTask task){
		this.subTasks.add(task);
		
		return this;
	}
	
	public Callback getOnCallback() {
		return this.onCallback;
	}

	public Error getOnError() {
		return this.onError;
	}

	public Callable getOnExecute() {
		return this.onExecute;
	}

	public boolean isJoin() {
		return this.isJoin;
	}
	interface Error{
		void error(ServiceException ex);
	}
	/**
	 * Without sub tasks this task runs its own Callable; once sub tasks exist, its Callable is not
	 * run.
	 */
	public ContextAsyncTask run(){	
		ContextAsyncTask task;
		if (subTasks.size() == 0){
			task = getAsyncTask(this);
			task.executeOnExecutor(THREAD_POOL_EXECUTOR);
			return task;
		}
		
		task = new ContextAsyncTask<Object, Object, List<Object>>(){
			// Filled on the parent's worker thread and read by onCancelled to cancel the sub
			// tasks.
			LinkedList<AsyncTask> taskList = new LinkedList<AsyncTask>();
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected List<Object> doInContextBackground(Object... params) {					
				if (isCancelled())
					return null;
				
				List<Object> results = new ArrayList<Object>();
					
				// start all sub tasks first, then wait for the joined ones
				for (ServiceAsyncTask task : subTasks) 
				{	
					ContextAsyncTask<Object, Object, Object> subAsyncTask = getAsyncTask(task);
					// Each sub task's own callback or error runs on the UI thread as it finishes,
					// whatever the parent is still waiting on.
					subAsyncTask.executeOnExecutor(SUB_TASK_EXECUTOR);
					taskList.add(subAsyncTask);
				}	
				
				for (int idx = 0; idx < taskList.size(); idx++) 
				{
					ServiceAsyncTask serviceTask = subTasks.get(idx);
					if (isCancelled())
						break;
				
					// Non-joined tasks add no entry, so results lines up with subTasks only when
					// all are joined: with three sub tasks and the middle one not joined, results
					// holds two entries.
					if (serviceTask.isJoin()) {
						try {
							// Waits up to 3 minutes per task. A timeout, interrupt or failure adds
							// an error entry in its place.
							results.add(convertResult(taskList.get(idx).get(3, TimeUnit.MINUTES)));
						} catch (InterruptedException e) {
							e.printStackTrace();
							results.add(convertResult(e));
						} catch (ExecutionException e) {
							e.printStackTrace();
							results.add(convertResult(e));
						} catch (TimeoutException e) {
							e.printStackTrace();
							results.add(convertResult(e));
						}
					}						
				}
								
				if (isCancelled())
					return null;
				
				return results;
			}
			
			@Override
			protected void onCancelled() {
				
				if (taskList.size() > 0){
					for (AsyncTask task : taskList) {
						if (task instanceof ContextAsyncTask){
							// Cancels with interruption, so sub tasks still pending skip their
							// onPostExecute callbacks.
							task.cancel(true);
						}
					}
				}
				
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(List<Object> result) {
				if (!isCancelled()){
					// Stops at the first error entry and reports it alone; the cast holds because
					// convertResult turns every exception into a ServiceException.
					for (Object obj : result) {
						if (obj != null 
								&& obj instanceof Exception
								&& onError != null){
							onError.error((ServiceException)obj);
							return;
						}
					}	
					
					if (onCallback != null)
						onCallback.callback(result);
				}
			}
		};
		
		task.executeOnExecutor(THREAD_POOL_EXECUTOR);
		return task;
	}
	
	
	public ServiceAsyncTask setJoin(boolean isJoin) {
		this.isJoin = isJoin;
		return this;
	}

	public ServiceAsyncTask setOnCallback(Callback onCallback) {
		this.onCallback = onCallback;
		return this;
	}

	public ServiceAsyncTask setOnError(Error error) {
		this.onError = error; 
		return this;
	}

	public ServiceAsyncTask setOnExecute(Callable onExecute) {
		this.onExecute = onExecute;
		return this;
	}

	interface Callback<TResult>{
		void callback(TResult result);
	}
}
