package cn.welravia.base;

/**
 * The same as cn.welravia.wisdom.base.DataManager (observers told when the data change), as the
 * IObserver of this package.
 */
public abstract class DataManager extends cn.welravia.wisdom.base.DataManager implements IObserver {
}
