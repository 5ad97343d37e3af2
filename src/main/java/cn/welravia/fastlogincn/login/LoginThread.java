/*
 * Runs NetLogin.login off the caller's thread and posts its 0-to-3 result to the manager's Handler
 * as what 0 with the code in arg1. It reads the static LoginManager.netLogin, so a LoginManager
 * must have been constructed first.
 */
package cn.welravia.fastlogincn.login;

import android.os.Message;

import cn.welravia.fastlogincn.LoginPrefs;

final class LoginThread extends Thread {

    private LoginManager manager;

    LoginThread(LoginManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run  () {
        super.run();
        NetLogin netLogin = LoginManager.netLogin;
        LoginPrefs.getPresetAcc(manager.context);
        int loginResult = netLogin.login();
        // 登录结果
        Message toastMessage = new Message();
        toastMessage.what = 0;
        toastMessage.arg1 = loginResult;
        manager.handler.sendMessage(toastMessage);
    }
}
