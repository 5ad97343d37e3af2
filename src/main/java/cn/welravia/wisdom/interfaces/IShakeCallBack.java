/*
 * Callback invoked with an integer shake type code.
 */
package cn.welravia.wisdom.interfaces;

public interface IShakeCallBack {
    void call(int shakeType);
}
