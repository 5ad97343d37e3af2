/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and starts new ones when
 * none is free.
 */
package cn.welravia.external.trafficbroadcast.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {

	private static ExecutorService moreExecutorService = Executors
			.newCachedThreadPool();

	public static void executeMore(Runnable runnable) {
		moreExecutorService.execute(runnable);
	}

}
