/*
 * Declares a single callback, checkRefresh, with no arguments and no result.
 */
package cn.welravia.external.trafficbroadcast.view.pulltorefresh.impl;

public interface ICheckIsNeededRefresh {

    void checkRefresh();
}
