/*
 * Stand-in for the host program's API (com.dogma.automatic.export): the warehouse record of one
 * process instance being exported (its class name is the stand-in's own). Written from the project's callers.
 */
package com.dogma.automatic.export;

public class DataWarehouseData {

    private final int envId;
    private final int proInstId;
    private final int busEntInstId;
    private final String[] custStrCols = new String[6];

    public DataWarehouseData(int envId, int proInstId, int busEntInstId) {
        this.envId = envId;
        this.proInstId = proInstId;
        this.busEntInstId = busEntInstId;
    }

    public int getEnvId() { return envId; }
    public int getBusEntInstId() { return busEntInstId; }
    /** Custom string columns 1 to 6. */
    public void setCustStrCol1(String value) { custStrCols[0] = value; }
    public void setCustStrCol2(String value) { custStrCols[1] = value; }
    public void setCustStrCol3(String value) { custStrCols[2] = value; }
    public void setCustStrCol4(String value) { custStrCols[3] = value; }
    public void setCustStrCol5(String value) { custStrCols[4] = value; }
    public void setCustStrCol6(String value) { custStrCols[5] = value; }

    public String toString() {
        StringBuilder text = new StringBuilder("env_id=" + envId + " pro_inst_id=" + proInstId
            + " bus_ent_inst_id=" + busEntInstId);
        for (int i = 0; i < custStrCols.length; i++) {
            text.append(" cust_str_col").append(i + 1).append('=').append(custStrCols[i]);
        }
        return text.toString();
    }
}
