package cn.welravia.wisdom.city.sqlite.service;

public class NotificationInfoService {
}
