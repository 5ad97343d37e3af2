/*
 * Mutable holder for one login attempt's account, password and area; PortalClient keeps a single
 * static instance that login fills in and LoginRunnable reads back on the worker thread it starts.
 */
package cn.welravia.logincn.login;

public final class LoginInfo
{
    private String account;
    private String password;
    private String area;
    
    public final String getAccount()
    {
        return account;
    }
    
    public final void setAccount(String account)
    {
        this.account = account;
    }
    
    public final String getPassword()
    {
        return password;
    }
    
    public final void setPassword(String password)
    {
        this.password = password;
    }
    
    public final String getArea()
    {
        return area;
    }
    
    public final void setArea(String area)
    {
        this.area = area;
    }
    
    
}
