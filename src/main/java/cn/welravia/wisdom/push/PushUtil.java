package cn.welravia.wisdom.push;

public class PushUtil {
}
