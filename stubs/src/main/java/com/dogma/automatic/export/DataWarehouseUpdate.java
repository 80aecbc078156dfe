/*
 * Stand-in for the host program's API (com.dogma.automatic.export): the host's data-warehouse export,
 * whose subclass fills the custom columns of each record. Written from the project's callers.
 */
package com.dogma.automatic.export;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;
import com.st.util.logger.FileLogger;

/**
 * update(connection, envId) builds one record for each live process instance of the environment,
 * calls loadCustomColumns() for it, writes it to the export log (DW_UPDATE<yyyyMMdd>.log in the log
 * folder) and returns the records.
 */
public class DataWarehouseUpdate {

    private static final String INSTANCES = "select pro_inst_id_auto, bus_ent_inst_id from pro_instance"
        + " where env_id = ? and reg_status = 0 order by pro_inst_id_auto";

    private final FileLogger logger;
    private Connection connection;
    private DataWarehouseData dwData;

    public DataWarehouseUpdate() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("directory", Parameters.LOG_DIRECTORY);
        options.put("displayTime", Parameters.LOG_SHOW_TIME);
        options.put("prefix", "DW_UPDATE");
        options.put("suffix", ".log");
        options.put("periodicity", "Daily");
        logger = new FileLogger(true, options);
    }

    public List<DataWarehouseData> update(Connection connection, int envId) throws SQLException {
        this.connection = connection;
        List<DataWarehouseData> records = new ArrayList<DataWarehouseData>();
        PreparedStatement statement = connection.prepareStatement(INSTANCES);
        try {
            statement.setInt(1, envId);
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                records.add(new DataWarehouseData(envId, result.getInt(1), result.getInt(2)));
            }
        } finally {
            statement.close();
        }
        for (DataWarehouseData record : records) {
            dwData = record;
            loadCustomColumns();
            doLog("Exported " + record);
        }
        dwData = null;
        return records;
    }

    /** Hook for the custom columns of the current record; the host's own does nothing. */
    public void loadCustomColumns() {
    }

    protected DataWarehouseData getDwData() throws BusClassException {
        if (dwData == null) {
            throw new BusClassException("No data-warehouse record is being exported");
        }
        return dwData;
    }

    protected Connection getCurrentConnection() {
        return connection;
    }

    protected void doLog(String message) {
        logger.log(message);
    }
}
