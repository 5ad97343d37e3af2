package cn.welravia.external.trafficbroadcast.util;

/**
 * 通用回调
 * T data数据格式
 */
public interface Callback<T> {
    /**
     * 回调
     * @param data
     * @return 处理过了返回true
     */
    boolean onData(T data);
}
