/*
 * Stand-in for the platform client's key/trust store description (uy.lormera.agesic). Written
 * from the project's callers; not the client's own code.
 */
package uy.lormera.agesic.beans;

public class StoreBean {

    private String alias;
    private String storeFilePath;
    private String storePwd;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getStoreFilePath() {
        return storeFilePath;
    }

    public void setStoreFilePath(String storeFilePath) {
        this.storeFilePath = storeFilePath;
    }

    public String getStorePwd() {
        return storePwd;
    }

    public void setStorePwd(String storePwd) {
        this.storePwd = storePwd;
    }
}
