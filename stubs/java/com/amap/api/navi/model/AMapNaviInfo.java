/*
 * Stand-in for the old AMap navigation SDK (com.amap.api.navi), which needs Android-only native
 * libraries; the served navi-3dmap no longer has this API. Only the members the app calls: it plans
 * a straight route between the given points and reports it to the listener; it does not navigate.
 */
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
