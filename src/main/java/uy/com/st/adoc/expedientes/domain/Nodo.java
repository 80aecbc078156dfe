/*
 * Describes a node by its id, its parent's id, a name, a description, a type, a user name, a login
 * and a hierarchy string. All of these are plain fields with accessors. toString prints only the
 * five pool values.
 */
package uy.com.st.adoc.expedientes.domain;

/**
 * Datos de un nodo.
 */
public class Nodo {

	private int poolId;
	/**
	 * The parent is linked by id only. Nothing here checks that the id refers to another node, and
	 * an unset value reads 0.
	 */
	private int poolIdFather;
	private String poolName;
	private String poolDesc;
	private String poolTipo;
	private String usrName;
	private String usrLogin;
	/**
	 * The hierarchy is kept as a string, and its format is not interpreted here.
	 */
	private String jerarquia;

	public int getPoolId() {
		return poolId;
	}

	public void setPoolId(int poolId) {
		this.poolId = poolId;
	}

	public int getPoolIdFather() {
		return poolIdFather;
	}

	public void setPoolIdFather(int poolIdFather) {
		this.poolIdFather = poolIdFather;
	}

	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public String getPoolDesc() {
		return poolDesc;
	}

	public void setPoolDesc(String poolDesc) {
		this.poolDesc = poolDesc;
	}

	public String getPoolTipo() {
		return poolTipo;
	}

	public void setPoolTipo(String poolTipo) {
		this.poolTipo = poolTipo;
	}

	@Override
	public String toString() {
		// Appends one "name: value" line per pool field, then a dashed separator line. For
		// example, poolId 5 and poolIdFather 1 give "poolId: 5\npoolIdFather: 1\n" first. A null
		// string prints as the text null, and usrName, usrLogin and jerarquia are left out.
		StringBuffer sb = new StringBuffer("");

		sb.append("poolId: " + poolId + "\n");
		sb.append("poolIdFather: " + poolIdFather + "\n");
		sb.append("poolName: " + poolName + "\n");
		sb.append("poolDesc: " + poolDesc + "\n");
		sb.append("poolTipo: " + poolTipo + "\n");
		sb.append("--------------------------\n");

		return sb.toString();
	}

    /**
     * @return the usrName
     */
    public String getUsrName()
    {
        return usrName;
    }

    /**
     * @param usrName the usrName to set
     */
    public void setUsrName(String usrName)
    {
        this.usrName = usrName;
    }

    /**
     * @return the usrLogin
     */
    public String getUsrLogin()
    {
        return usrLogin;
    }

    /**
     * @param usrLogin the usrLogin to set
     */
    public void setUsrLogin(String usrLogin)
    {
        this.usrLogin = usrLogin;
    }

    /**
     * @return the jerarquia
     */
    public String getJerarquia() {
        return jerarquia;
    }

    /**
     * @param jerarquia the jerarquia to set
     */
    public void setJerarquia(String jerarquia) {
        this.jerarquia = jerarquia;
    }

}
