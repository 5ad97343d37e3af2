/*
 * Empty type with no members that, unlike the other response classes, does not extend BaseResp.
 */
package cn.welravia.wisdom.resp;

public class ForgetPasswordResp {
}
