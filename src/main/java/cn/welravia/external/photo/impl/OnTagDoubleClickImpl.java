/*
 * Callback contract with two no-argument hooks: city change and child refresh.
 */
package cn.welravia.external.photo.impl;

public interface OnTagDoubleClickImpl {
    public void onCityChange();
    public void onChildRefresh();
}
