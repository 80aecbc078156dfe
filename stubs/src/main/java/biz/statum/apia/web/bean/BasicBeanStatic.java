/*
 * Stand-in for the host program's web layer (biz.statum.apia.web.bean): finds the signed-in user's
 * data in the HTTP session of a request.
 */
package biz.statum.apia.web.bean;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import com.dogma.UserData;

public class BasicBeanStatic {

    /** The UserData kept in the request's session, or null when there is no session or no user in it. */
    public static UserData getUserDataStatic(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        if (session != null) {
            for (Enumeration<String> names = session.getAttributeNames(); names.hasMoreElements();) {
                Object value = session.getAttribute(names.nextElement());
                if (value instanceof UserData) {
                    return (UserData) value;
                }
            }
        }
        return null;
    }
}
