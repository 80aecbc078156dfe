/*
 * Stands in for the host program's API: the older base class of a business class (name spelled so), run on a
 * host DB connection wrapper with positional parameters.
 */
package com.dogma.busClass;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DBConnection;

public abstract class DepecreatedApiaAbstractClass {

    private DBConnection apiaConn;
    private int envId;
    private String envName;
    private final List<Parameter> params = new ArrayList<Parameter>();

    protected abstract void executeClass() throws BusClassException;

    /** Called by the host before the class runs. */
    public void hostContext(DBConnection apiaConn, int envId, String envName, List<Parameter> params) {
        this.apiaConn = apiaConn;
        this.envId = envId;
        this.envName = envName;
        this.params.addAll(params);
    }

    public void hostRun() throws BusClassException { executeClass(); }

    public static Connection getDBConnection(DBConnection conn) { return conn.getConnection(); }

    public DBConnection getApiaConn() { return apiaConn; }
    public Connection getCurrentConnection() { return ApiaAbstractClass.hostOwned(apiaConn.getConnection()); }
    public String getCurrentEnvironment() { return envName; }
    public int getCurrentEnvironmentId() { return envId; }
    public Parameter getParameter(int i) { return i < params.size() ? params.get(i) : null; }
    public int getParameterCount() { return params.size(); }
}
