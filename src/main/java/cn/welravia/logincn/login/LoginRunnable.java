/*
 * Worker body that PortalClient.login starts on a new thread. It runs the blocking portal exchange
 * with the credentials in PortalClient's static LoginInfo. It then posts the resulting code to the
 * client's Handler as a Message with what 0 and that code as arg1.
 */
package cn.welravia.logincn.login;

import android.os.Message;

final class LoginRunnable implements Runnable
{
    private PortalClient portalClient;
    
    LoginRunnable(PortalClient pc)
    {
        this.portalClient = pc;
    }
    
    @Override
    public final void run()
    {
        int flag = this.portalClient.requestLogin(PortalClient.loginInfo.getAccount(),PortalClient.loginInfo.getPassword(),PortalClient.loginInfo.getArea());
        if (this.portalClient.handler != null)
        {
            Message message = new Message();
            message.what = 0;
            if (flag == 0)
            {
                // fetchLimitDate is called only after a successful login (code 0), before the
                // message is sent.
                cn.welravia.logincn.AuthChecker.fetchLimitDate();
                message.arg1 = flag;
            }
            else if ((flag == 1) || (flag == 2))
            {
                message.arg1 = flag;
            }
            else if (flag == 5)
            {
                message.arg1 = flag;
            }
            this.portalClient.handler.sendMessage(message);
        }
    }
}
