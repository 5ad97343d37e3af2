package cn.welravia.base;

/**
 * 回调接口
 * 
 *
 */
public interface ICallBack {
	/**
	 * 回调结果
	 * 
	 * @param object 结果
	 */
	public void call(String method, Object... object);
}
