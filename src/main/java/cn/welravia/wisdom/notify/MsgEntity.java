package cn.welravia.wisdom.notify;

public class MsgEntity {
}
