/*
 * Android Service that registers the imported cn.welravia.notify.NotificationReceiver with
 * LocalBroadcastManager for three androidpn action strings, and on destroy unregisters it and
 * shuts down its single-thread executor. onCreate does not register directly: it submits start()
 * to the executor, so registration happens on the worker thread after onCreate returns.
 * TaskSubmitter wraps that executor and TaskTracker keeps a shared task count, both reaching the
 * service through its getters. onBind returns null, so clients binding to it get no interface.
 */
package cn.welravia.wisdom.notify;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.welravia.notify.NotificationReceiver;
import cn.welravia.wisdom.tools.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * This class is to manage the notification service and connections.
 * 
 */
@Deprecated
public class NotificationService extends Service {

	private BroadcastReceiver notificationReceiver;
	private ExecutorService executorService;
	private TaskSubmitter taskSubmitter;
	private TaskTracker taskTracker;

	/**
	 * Fields are built in the constructor, before onCreate; the single-thread executor runs
	 * submitted tasks one at a time in submission order.
	 */
	public NotificationService() {
		notificationReceiver = new NotificationReceiver();
		executorService = Executors.newSingleThreadExecutor();
		taskSubmitter = new TaskSubmitter(this);
		taskTracker = new TaskTracker(this);
	}

	/**
	 * Class for summiting a new runnable task.
	 */
	public class TaskSubmitter {
		final NotificationService notificationService;

		public TaskSubmitter(NotificationService notificationService) {
			this.notificationService = notificationService;
		}

		/**
		 * Returns null instead of a Future when the executor is shut down or terminated or the
		 * task is null, so callers must check the result before using it.
		 */
		@SuppressWarnings("unchecked")
		public Future submit(Runnable task) {
			Future result = null;
			if (!notificationService.getExecutorService().isTerminated()
					&& !notificationService.getExecutorService().isShutdown()
					&& task != null) {
				result = notificationService.getExecutorService().submit(task);
			}
			return result;
		}
	}

	/**
	 * Class for monitoring the running task count.
	 */
	public class TaskTracker {
		final NotificationService notificationService;
		/**
		 * Public and unguarded; only increase and decrease change it under a lock.
		 */
		public int count;

		public TaskTracker(NotificationService notificationService) {
			this.notificationService = notificationService;
			this.count = 0;
		}

		public void increase() {
			// Locks the tracker held by the service, which is this same object when the service
			// built it, so concurrent increments and decrements do not lose updates.
			synchronized (notificationService.getTaskTracker()) {
				notificationService.getTaskTracker().count++;
				Log.d("Incremented task count to " + count);
			}
		}

		public void decrease() {
			synchronized (notificationService.getTaskTracker()) {
				notificationService.getTaskTracker().count--;
				Log.d("Decremented task count to " + count);
			}
		}
	}

	/**
	 * LocalBroadcastManager delivers only broadcasts sent through the same manager inside this
	 * process; a global sendBroadcast with these actions does not reach this receiver.
	 */
	private void registerNotificationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("org.androidpn.client.SHOW_NOTIFICATION");
		filter.addAction("org.androidpn.client.NOTIFICATION_CLICKED");
		filter.addAction("org.androidpn.client.NOTIFICATION_CLEARED");
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(notificationReceiver, filter);
	}

	private void start() {
		Log.d("start()...");
		registerNotificationReceiver();
	}

	private void stop() {
		Log.d("stop()...");
		unregisterNotificationReceiver();
		// After shutdown, TaskSubmitter.submit returns null, so later connect or disconnect calls
		// submit nothing.
		executorService.shutdown();
	}

	private void unregisterNotificationReceiver() {
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(notificationReceiver);
	}

	public void connect() {
		Log.d("connect()...");
		taskSubmitter.submit(new Runnable() {
			public void run() {
			}
		});
	}

	public void disconnect() {
		Log.d("disconnect()...");
		taskSubmitter.submit(new Runnable() {
			public void run() {
			}
		});
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public TaskSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}

	public TaskTracker getTaskTracker() {
		return taskTracker;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("onBind()...");
		return null;
	}

	@Override
	public void onCreate() {

		// Runs start() on the executor thread rather than the main thread.
		taskSubmitter.submit(new Runnable() {
			public void run() {
				NotificationService.this.start();
			}
		});
	}

	@Override
	public void onDestroy() {
		Log.d("onDestroy()...");
		stop();
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d("onRebind()...");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("onStart()...");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("onUnbind()...");
		// Returning true asks the system to call onRebind when new clients bind after all had
		// unbound.
		return true;
	}

}
