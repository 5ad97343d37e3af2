package cn.welravia.wisdom.city.personcenter;

/**
 * 新版个人中心（福建省内城市）：同个人中心
 */
public class PersonCenterActivityNew extends PersonCenterActivity {
}
