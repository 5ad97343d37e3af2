package cn.welravia.road.adapter;

/**
 * 刷新一些标记的接口
 */
public interface IRefreshIndicator {

	/**
	 * 刷新指示器回调
	 * 
	 * @param flag
	 */
	public void onRefreshIndicator(int flag);

}
