package cn.welravia.wisdom.sqlite;

public abstract class BaseDBHelper {
}
