/*
 * One unit of work that runs and returns its outcome as a BaseResp.
 */
package cn.welravia.base;

import cn.welravia.http.BaseResp;

public interface IProcessor {
	
	public BaseResp process();
}
