/*
 * Runs the user-filter class as admin, with an empty option list for the att_value_10 filter,
 * against a query that would otherwise return the admin row, and expects the SQL to be printed but
 * no row.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** The user list of an administrator whose UO filter offers no UO: no one is listed. */
public class FiltrarUsuariosSQLTest {

    @Test
    public void anAdministratorWithoutUOsSeesNoUsers() throws Exception {
        String out = ContextRun.run("uy/com/st/adoc/expedientes/unidadesOrganizacionales/FiltrarUsuariosSQL.properties", 0, "sql", "user=admin", "filter.att_value_10.options",
                "query.sql=select att_value_1, att_value_4, att_value_dte_1 from (select usr_login as att_value_1, null as att_value_dte_1, 'false' as att_value_4"
                        + " from users) u where att_value_1 = 'admin'");
        // The query is still built and printed, so the empty result comes from the filter and not
        // from a run that stopped early.
        assertTrue(out, out.contains("query SQL: "));
        assertFalse(out, out.contains("row:"));
    }
}
