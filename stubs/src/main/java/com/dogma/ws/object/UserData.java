/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * a user's credentials sent with each call (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class UserData {

    private String usrLogin;
    private String password;

    public String getUsrLogin() {
        return usrLogin;
    }

    public void setUsrLogin(String usrLogin) {
        this.usrLogin = usrLogin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
