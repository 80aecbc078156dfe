/*
 * Checks ConfigurationManager's parameter getters against rows changed inside the open transaction
 * of one connection. The getters keep values in static fields, so open saves five of them and
 * close writes them back before rolling back, which keeps the tests independent of their order.
 * The last boolean argument of each getter forces a reread from the database, while false returns
 * the value already held, as valueIsCachedUntilARefresh shows.
 */
package uy.com.st.adoc.expedientes.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

/** Parameters are changed in a transaction that is rolled back; the cached fields are put back as they were. */
public class ConfigurationManagerTest {

    private static final int ENV = 1001, LANG = 1;
    private DBConnection db;
    private Connection c;
    private String[] saved;

    @Before
    public void open() throws Exception {
        db = DBManagerUtil.getApiaConnection();
        c = db.getConnection();
        // A snapshot of the static values the getters write, which a refreshing test would
        // otherwise leave changed for later tests.
        saved = new String[] {ConfigurationManager.PARAM_INCISO_CODE, ConfigurationManager.PARAM_INITIAL_EXP_YEAR,
                ConfigurationManager.PARAM_UTILIZA_NUMERACION_OID, ConfigurationManager.PARAM_DESHABILITAR_FIEE_ARTEE,
                ConfigurationManager.PRMT_VALIDAR_FIEE_SCHEDULER};
    }

    @After
    public void close() throws Exception {
        ConfigurationManager.PARAM_INCISO_CODE = saved[0];
        ConfigurationManager.PARAM_INITIAL_EXP_YEAR = saved[1];
        ConfigurationManager.PARAM_UTILIZA_NUMERACION_OID = saved[2];
        ConfigurationManager.PARAM_DESHABILITAR_FIEE_ARTEE = saved[3];
        ConfigurationManager.PRMT_VALIDAR_FIEE_SCHEDULER = saved[4];
        c.rollback();
        DBManagerUtil.close(db);
    }

    /**
     * A null value deletes every row of the named attribute, and any other value updates them all.
     * At least one row must change, so a name the database lacks fails the test here.
     */
    private void set(String param, String value) throws Exception {
        try (PreparedStatement p = c.prepareStatement(value == null
                ? "delete from bus_ent_inst_attribute where att_id in (select att_id_auto from attribute where att_name = ?)"
                : "update bus_ent_inst_attribute set ent_inst_att_str_value = ? where att_id in (select att_id_auto from attribute where att_name = ?)")) {
            if (value != null) {
                p.setString(1, value);
            }
            // The name is the first parameter of the delete but the second of the update.
            p.setString(value == null ? 1 : 2, param);
            assertTrue(param, p.executeUpdate() > 0);
        }
    }

    @Test
    public void missingParameterIsAnErrorNamingIt() throws Exception {
        try {
            ConfigurationManager.getParameterValue("AD_PRMT_NO_EXISTE_300000", ENV, LANG);
            fail();
        } catch (BusClassException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("No se encontró el parámetro AD_PRMT_NO_EXISTE_300000."));
        }
        set("AD_PRMT_INCISO", null);
        try {
            // With the AD_PRMT_INCISO rows deleted, a forced read fails with a message naming the
            // parameter.
            ConfigurationManager.getIncisoCode(c, ENV, LANG, true);
            fail();
        } catch (BusClassException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("AD_PRMT_INCISO"));
        }
    }

    @Test
    public void valueIsCachedUntilARefresh() throws Exception {
        String inciso = ConfigurationManager.getIncisoCode(c, ENV, LANG, true);
        set("AD_PRMT_INCISO", "77");
        // Without a refresh, the value read before the update comes back.
        assertEquals(inciso, ConfigurationManager.getIncisoCode(c, ENV, LANG, false));
        assertEquals("77", ConfigurationManager.getIncisoCode(c, ENV, LANG, true));
        assertEquals("77", ConfigurationManager.getIncisoCode(c, ENV, LANG, false));
    }

    @Test
    public void typedGettersReadTheirOwnEncoding() throws Exception {
        set("AD_PRMT_ANIO_INICIAL_EXPEDIENTE", "2030");
        // The stored text 2030 is returned as the number 2030.
        assertEquals(2030, ConfigurationManager.getInitExpYear(c, ENV, LANG, true));
        set("AD_PRMT_UTILIZA_NUMERACION_OID", "2");
        // utilizaNumeracionOID treats the text 2 as on and the text true as off.
        assertTrue(ConfigurationManager.utilizaNumeracionOID(c, ENV, LANG, true));
        set("AD_PRMT_UTILIZA_NUMERACION_OID", "true");
        assertFalse(ConfigurationManager.utilizaNumeracionOID(c, ENV, LANG, true));
        set("AD_PRMT_DESHABILITAR_FIEE_ARTEE", "TRUE");
        // The FIEE flag accepts TRUE in capitals and treats 2 as false, the other way round from
        // the OID flag.
        assertTrue(ConfigurationManager.estaDeshabilitadoFIEEARTEE(c, ENV, LANG, true));
        set("AD_PRMT_DESHABILITAR_FIEE_ARTEE", "2");
        assertFalse(ConfigurationManager.estaDeshabilitadoFIEEARTEE(c, ENV, LANG, true));
    }

    /** A flag that can't be read falls back to its safe side instead of failing the job. */
    @Test
    public void unreadableFlagsFallBack() throws Exception {
        set("AD_PRMT_DESHABILITAR_FIEE_ARTEE", null);
        // With its rows deleted, the disable flag reads false instead of throwing.
        assertFalse(ConfigurationManager.estaDeshabilitadoFIEEARTEE(c, ENV, LANG, true));
        set("AD_PRMT_VALIDAR_FIEE_SCHEDULER", null);
        // With its rows deleted, the scheduler flag comes back as the string true.
        assertEquals("true", ConfigurationManager.getRealizarValidacionFIEEScheduler(c, ENV, LANG, true));
    }
}
