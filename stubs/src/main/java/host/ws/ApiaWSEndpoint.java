/*
 * Stands in for the host program's own web service: an Axis SOAP endpoint on this machine that runs a
 * registered business class for a user of an environment (executeClass), as ApiaWSSoapBindingStub calls it.
 * Start: java host.ws.ApiaWSEndpoint (or ApiaWSEndpoint.start(port)); address http://localhost:<apia.ws.port>/axis/services/ApiaWS
 */
package host.ws;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;

import org.apache.axis.configuration.FileProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;
import com.dogma.ws.gen.ApiaWSSoapBindingStub;
import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.Parameter;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.Result;
import com.dogma.ws.object.UserData;

public class ApiaWSEndpoint {

    public static final int PORT = Integer.getInteger("apia.ws.port", 8096);

    /**
     * Checks the environment and the user (login and password digest as stored in users), runs the
     * business class named className in bus_class with the given parameter values and commits. The
     * result message is the class's messages; a failure comes back as a SOAP fault.
     */
    public ClassResult executeClass(String envName, String className, Parameters parameters, UserData userData) throws Exception {
        Connection conn = DBManagerUtil.getApiaConnection().getConnection();
        try {
            String login = userData == null ? null : userData.getUsrLogin();
            Store st = new Store(conn, 0, envName, login);
            Integer envId = st.oneInt("select env_id_auto from environment where env_name = ? and reg_status = 0", envName);
            if (envId == null) {
                throw new IllegalArgumentException("Environment does not exist: " + envName);
            }
            if (st.row("select 1 from users where usr_login = ? and usr_password = ? and reg_status = 0", login, userData.getPassword()) == null) {
                throw new IllegalArgumentException("Wrong user or password: " + login);
            }
            st = new Store(conn, envId.intValue(), envName, login);
            ApiaAbstractClass host = new ApiaAbstractClass() {
                protected void executeClass() {
                }
            };
            host.hostContext(st, null, null, null, null, null);
            ApiaAbstractClass cls = host.createBusClass(className);
            if (parameters != null && parameters.getParameter() != null) {
                for (Parameter p : parameters.getParameter()) {
                    com.dogma.busClass.object.Parameter declared = cls.hostParameters().get(p.getName());
                    cls.hostParameters().put(p.getName(), new com.dogma.busClass.object.Parameter(p.getName(),
                            declared == null ? null : declared.getType(), null, p.get_value()));
                }
            }
            cls.hostRun();
            conn.commit();
            StringBuilder message = new StringBuilder();
            for (String m : st.messages) {
                message.append(message.length() == 0 ? "" : "\n").append(m);
            }
            Result result = new Result();
            result.setResultMessage(message.toString());
            ClassResult answer = new ClassResult();
            answer.setResult(result);
            return answer;
        } catch (Exception e) {
            conn.rollback();
            throw e;
        } finally {
            conn.close();
        }
    }

    /** Starts the endpoint on the port (a daemon thread) with the beans of com.dogma.ws.object mapped. */
    public static SimpleAxisServer start(int port) throws Exception {
        StringBuilder wsdd = new StringBuilder("<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
                + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:ns='" + ApiaWSSoapBindingStub.NS + "'>"
                + "<transport name='http'><requestFlow><handler type='java:org.apache.axis.handlers.http.URLMapper'/></requestFlow></transport>"
                + "<service name='ApiaWS' provider='java:RPC'><parameter name='className' value='" + ApiaWSEndpoint.class.getName() + "'/>"
                + "<parameter name='allowedMethods' value='executeClass'/>");
        for (Class<?> bean : ApiaWSSoapBindingStub.BEANS) {
            wsdd.append("<beanMapping qname='ns:").append(bean.getSimpleName()).append("' languageSpecificType='java:")
                    .append(bean.getName()).append("'/>");
        }
        wsdd.append("</service></deployment>");
        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new FileProvider(new ByteArrayInputStream(wsdd.toString().getBytes(StandardCharsets.UTF_8))));
        server.setServerSocket(new ServerSocket(port));
        server.start(true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(PORT);
        System.out.println("Host web service on http://localhost:" + PORT + "/axis/services/ApiaWS");
        Thread.currentThread().join();
    }
}
