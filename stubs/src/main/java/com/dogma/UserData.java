/*
 * Stand-in for the host program's API (com.dogma): the data of a signed-in user's session.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma;

import java.util.Map;

import javax.servlet.http.HttpSession;

public class UserData {

    private String userId;
    private String userName;
    private int environmentId;
    private int langId;
    private String sessionId;
    private String tokenId;
    private HttpSession session;
    private Map userAttributes;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getEnvironmentId() { return environmentId; }
    public void setEnvironmentId(int environmentId) { this.environmentId = environmentId; }
    public int getLangId() { return langId; }
    public void setLangId(int langId) { this.langId = langId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getTokenId() { return tokenId; }
    public HttpSession getSession() { return session; }
    public void setSession(HttpSession session) { this.session = session; }
    /** Attributes of the session (e.g. "nroExp"); null when there are none. */
    public Map getUserAttributes() { return userAttributes; }
    public void setUserAttributes(Map userAttributes) { this.userAttributes = userAttributes; }
}
