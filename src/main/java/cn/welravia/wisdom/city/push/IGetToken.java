/*
 * Callback interface whose one method receives a token string.
 */
package cn.welravia.wisdom.city.push;

/**
 * @ClassName: IGetToken
 * @Description: 信鸽推送--获取token
 */
public interface IGetToken {
    public void getToken(String token);
}
