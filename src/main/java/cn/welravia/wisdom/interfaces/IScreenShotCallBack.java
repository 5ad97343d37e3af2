/*
 * Callback invoked with a single file path string.
 */
package cn.welravia.wisdom.interfaces;

public interface IScreenShotCallBack {
    void call(String path);
}
