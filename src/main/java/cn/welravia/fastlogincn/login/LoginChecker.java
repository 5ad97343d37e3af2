/*
 * Decides whether the device may use the preset-account fast login. It keeps a cached phone number
 * (MDN), sign and target flag in LoginPrefs, tied to the current IMEI and IMSI. verifyLogin first
 * wipes that cache when the SIM identity differs from the stored one. If no MDN is cached, it asks
 * the server through queryStatus, and for an unregistered user it sends an SMS through sendSms and
 * polls until registered. The outcome is persisted, and for a cached target user the MDN is
 * written as the preset account.
 */
package cn.welravia.fastlogincn.login;

import android.content.Context;
import android.telephony.SmsManager;

import java.util.List;

import cn.welravia.fastlogincn.FastLoginHelper;
import cn.welravia.fastlogincn.LoginPrefs;

/**
 * 登录检测器
 * <p/>
 * 该类提供验证登录的基本功能。
 */
public final class LoginChecker {

    private Context context;

    public LoginChecker(Context context) {
        this.context = context;
    }

    /**
     * Server states as mapped by queryStatus: "00" is SUCC, "01" is NOT_TARGET and "02" is
     * NOT_REG.
     */
    enum RegStatus {
        SUCC, // 目标用户
        NOT_TARGET, // 非目标用户
        NOT_REG; // 未注册
    }

    /**
     * Parsed query reply; verifyLogin stores payload as the MDN and message as the sign, and both
     * stay empty for NOT_REG.
     */
    final class CheckResult {
        RegStatus status = RegStatus.SUCC;
        String payload = "";
        String message = "";

        public CheckResult() {
        }
    }

    /**
     * Returns true only when the cached target flag ends up set, and any exception is printed and
     * yields false. The NOT_REG path blocks the calling thread with 3-second sleeps for about 30
     * seconds or more.
     */
    public final boolean verifyLogin() {
        boolean flag = false;
        try {
            if (FastLoginHelper.isSimReady(context)) {
                if (FastLoginHelper.isSimReady(context)) {
                    String szImei = FastLoginHelper.getImei(context), szImsi = FastLoginHelper
                            .getImsi(context), prefImei = LoginPrefs
                            .getYjswMeid(context), prefImsi = LoginPrefs
                            .getYjswImsi(context);
                    // The cache counts as the same user only when both IMEI and IMSI equal the
                    // stored values, so a first run with nothing stored is treated as a change.
                    boolean isChangeUser = true;
                    if (szImei.equals(prefImei) == true
                            && szImsi.equals(prefImsi) == true) {
                        isChangeUser = false;
                    }
                    // Clearing every cached field, the SMS counter aside, forces the MDN lookup
                    // below to run again for the new SIM.
                    if (isChangeUser == true) {
                        LoginPrefs.setYjswMeid(context, null);
                        LoginPrefs.setYjswImsi(context, null);
                        LoginPrefs.setYjswMdn(context, null);
                        LoginPrefs.setYjswSign(context, null);
                        LoginPrefs.setYjswTargetUsr(context, false);
                        if (LoginPrefs.hasPresetAcc(context)) {
                            LoginPrefs.clearPresetAcc(context);
                        }
                    }
                }

                // An empty or missing MDN means the server has not been asked yet for this
                // identity; otherwise the cached result is reused without any network traffic.
                String szPhone = LoginPrefs.getYjswMdn(context);
                if (szPhone == null || szPhone.equals("")) {
                    // If the user is not a target user, or the network type is 0, nothing is
                    // cached and the method returns false.
                    if (FastLoginHelper.isTargetUser(context) == true
                            && FastLoginHelper.getNetworkType(context) != 0) {// 是目标用户
                        String sign = FastLoginHelper.buildSign(context);
                        CheckResult result = queryStatus(sign);
                        boolean queryStatusFailed = false;
                        if (result == null)
                            queryStatusFailed = true;
                        if (queryStatusFailed == true) {
                            return false;
                        }

                        // The 30-second limit is measured from here, so the time taken to send the
                        // SMS counts against it.
                        long t0 = System.currentTimeMillis();

                        if (result.status == RegStatus.NOT_REG) {
                            // Fails when the SMS cap is reached or sending throws, leaving nothing
                            // cached.
                            if (!sendSms(sign)) {
                                return false;
                            }
                            // Each pass sleeps 3 s and then queries. It stops on any status other
                            // than NOT_REG, on a failed query, or once more than 30000 ms have
                            // passed after that query, which is about ten passes if queries are
                            // quick.
                            while (result.status == RegStatus.NOT_REG) {
                                Thread.sleep(3000);
                                result = queryStatus(sign);
                                if (result == null) {
                                    queryStatusFailed = true;
                                    break;
                                }
                                long t = System.currentTimeMillis() - t0;
                                if (t > 30000) {
                                    break;
                                }
                            }

                            if (queryStatusFailed == true) {
                                return false;
                            }
                            // Still being unregistered after the time limit counts as failure, and
                            // the next call will query again and may send another SMS.
                            if (result.status == RegStatus.NOT_REG) {
                                return false;
                            }
                        }
                        // A NOT_TARGET reply is cached too, so later calls skip the query and
                        // return false from the target-flag check.
                        LoginPrefs.setYjswMeid(context, FastLoginHelper.getImei(context));
                        LoginPrefs.setYjswImsi(context, FastLoginHelper.getImsi(context));
                        LoginPrefs.setYjswSign(context, result.message);
                        LoginPrefs.setYjswMdn(context, result.payload);

                        if (result.status == RegStatus.SUCC) {
                            LoginPrefs.setYjswTargetUsr(context, true);
                        } else {
                            LoginPrefs.setYjswTargetUsr(context, false);
                        }
                    } else {
                        return false;
                    }
                }

                // Reached both after a fresh lookup and with a cached MDN; only the target flag
                // decides the result.
                if (LoginPrefs.isYjswTargetUsr(context)) {
                    String targetUsr = LoginPrefs.getYjswMdn(context);
                    LoginPrefs.setPresetAcc(context, targetUsr);
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Sends the sign as a text to a fixed number at most three times in all, counted in
     * LoginPrefs.
     */
    private boolean sendSms(String sign) {
        try {
            int sendCnt = LoginPrefs.getYjswSmsCnt(context);
            if (sendCnt >= 3) {
                return false;
            }
            SmsManager sm = SmsManager.getDefault();
            sm.sendTextMessage("10600000", null, sign, null, null);

            // The counter rises only after sendTextMessage returns without throwing.
            LoginPrefs.setYjswSmsCnt(context, sendCnt + 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null for an empty reply or an unknown code. SUCC and NOT_TARGET need at least three
     * elements, and a shorter list throws up to the catch in verifyLogin.
     */
    private CheckResult queryStatus(String sign) {
        CheckResult result = new CheckResult();
        LoginSoapClient soapClient = new LoginSoapClient();
        List<String> retLsit = soapClient.queryMdn(sign);
        if (retLsit.size() <= 0) {
            return null;
        }
        if (retLsit.get(0).equals("00")) {
            result.status = RegStatus.SUCC;
            result.payload = retLsit.get(1);
            result.message = retLsit.get(2);
        } else if (retLsit.get(0).equals("01")) {
            result.status = RegStatus.NOT_TARGET;
            result.payload = retLsit.get(1);
            result.message = retLsit.get(2);
        } else if (retLsit.get(0).equals("02")) {
            result.status = RegStatus.NOT_REG;
        } else {
            return null;
        }
        return result;
    }
}
