/*
 * Builds an empty EXPEDIENTE entity on a fresh connection and calls
 * ConfFilesHelper.getValorPathDoc once with a valid index suffix and once with an invalid one,
 * rolling back afterwards.
 */
package uy.com.st.adoc.fiee.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.util.ArrayList;

import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

public class ConfFilesHelperTest {

    /** An entry of the mail configuration file is attr, attr#n or attr#row; any other index is refused by name. */
    @Test
    public void badRowIndexIsASyntaxErrorNamingTheEntry() throws Exception {
        DBConnection db = DBManagerUtil.getApiaConnection();
        Connection c = db.getConnection();
        try {
            Entity exp = Entity.create(new Store(c, 1001, "FORMAS_DOCUMENTALES", "admin"), "EXPEDIENTE");
            ArrayList<String> docs = new ArrayList<String>();
            // With #n on an attribute that holds no values, the result is an empty list rather
            // than an error.
            assertEquals(0, ConfFilesHelper.getValorPathDoc("EXP_DOCUMENTO_ADJUNTO_STR#n", exp, docs).size());
            try {
                // #x is neither a number nor row, so the call must throw; fail() catches the case
                // where it returns normally.
                ConfFilesHelper.getValorPathDoc("EXP_DOCUMENTO_ADJUNTO_STR#x", exp, docs);
                fail();
            } catch (BusClassException e) {
                // The message ends with the entry exactly as written, so the configuration line at
                // fault can be found.
                assertTrue(e.getMessage(), e.getMessage().endsWith("valores de las variables: EXP_DOCUMENTO_ADJUNTO_STR#x"));
            }
        } finally {
            c.rollback();
            DBManagerUtil.close(db);
        }
    }
}
