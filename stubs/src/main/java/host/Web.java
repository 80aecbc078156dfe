/*
 * Stands in for the host program's web server: serves the project's web folder (APP_PATH, WEB-INF/web.xml) at ROOT_PATH's
 * path (/apia) on port apia.web.port (8080). Usage: java host.Web. Sign-in: a request's login=<user> (or -Dapia.web.user);
 * attr.<name>=<value> sets an attribute of the user's session (e.g. attr.nroExp, the expediente being worked on).
 */
package host;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

import biz.statum.apia.web.bean.BasicBeanStatic;

import com.dogma.Parameters;
import com.dogma.UserData;
import com.dogma.busClass.object.Store;
import com.dogma.controller.ThreadData;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

public class Web implements Filter {

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("apia.web.port", 8080)).join();
    }

    /** Starts the server on the port (0: a free one) and returns it running. */
    public static Server start(int port) throws Exception {
        Server server = new Server(port);
        WebAppContext app = new WebAppContext(Parameters.APP_PATH, Parameters.ROOT_PATH);
        app.setParentLoaderPriority(true);
        app.addFilter(Web.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        server.setHandler(app);
        server.start();
        return server;
    }

    /** The host's sign-in and request set-up: the session's UserData, also bound to the request's thread. */
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest r = (HttpServletRequest) req;
        String login = r.getParameter("login") != null ? r.getParameter("login") : System.getProperty("apia.web.user");
        UserData u = BasicBeanStatic.getUserDataStatic(r);
        if (login != null && (u == null || !login.equals(u.getUserId()))) {
            try {
                DBConnection db = DBManagerUtil.getApiaConnection();
                try {
                    u = Runner.userData(new Store(db.getConnection(), 1001, "FORMAS_DOCUMENTALES", login));
                } finally {
                    db.close();
                }
            } catch (Exception e) {
                throw new ServletException(e);
            }
            if (u != null) {
                u.setSession(r.getSession());
                u.setSessionId(r.getSession().getId());
                r.getSession().setAttribute("uData", u);
            }
        }
        for (Map.Entry<String, String[]> p : r.getParameterMap().entrySet()) {
            if (u != null && p.getKey().startsWith("attr.")) {
                if (u.getUserAttributes() == null) {
                    u.setUserAttributes(new HashMap<String, Object>());
                }
                u.getUserAttributes().put(p.getKey().substring(5), p.getValue()[0]);
            }
        }
        ThreadData.set("uData", u);
        try {
            chain.doFilter(req, res);
        } finally {
            ThreadData.set("uData", null);
        }
    }

    public void init(FilterConfig config) {
    }

    public void destroy() {
    }
}
