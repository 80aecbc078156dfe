/*
 * Stands in for the host program's API: the data of a user as a user-validation class hands it to the host.
 */
package com.dogma.busClass.userValidation;

public class UserData {

    private String userLogin;
    private String userName;
    private String userEMail;
    private String userComments;

    public void setUserLogin(String userLogin) { this.userLogin = userLogin; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUserEMail(String userEMail) { this.userEMail = userEMail; }
    public void setUserComments(String userComments) { this.userComments = userComments; }
}
