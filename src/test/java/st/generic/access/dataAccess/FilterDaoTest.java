/*
 * Exercises the generic DAO filters against rows of its own. Each test inserts pool and
 * bus_ent_instance rows through one connection, passes that connection to GroupDao or
 * EntInstanceDao, and rolls it back afterwards. groups() reduces the group query to a list of
 * names, so each filter type can be asserted as one string. The date test traces four instances
 * through a from/to date pair and a numeric filter. It also checks that filters and values of
 * different counts are refused.
 */
package st.generic.access.dataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;

import st.generic.vo.EntDefVo;

/** The filter types the generic combo loaders take as a parameter, run against rows of this test (rolled back). */
public class FilterDaoTest {

    /**
     * This one connection is shared by setup, the DAO calls and teardown. The DAOs must receive it
     * so they see the rows inserted in open().
     */
    private Connection conn;

    @Before
    public void open() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = conn.createStatement()) {
            // Pool ids 315301–315304 sit in environment 1001. T4GRP_AUTO is the only row with
            // pool_generated '1', and the assertions expect it to never come back.
            s.execute("insert into pool (pool_id_auto, pool_name, pool_generated) values (315301, 'T4GRP_ALFA', '0'), (315302, 'T4GRP_BETA', '0'),"
                    + " (315303, 'X_T4GRP_ALFA', '0'), (315304, 'T4GRP_AUTO', '1')");
            // All four instances share att_value_1 'T4F' and differ in date and number. 315311
            // falls a day before the range, 315312 is on its first midnight with number 9, 315313
            // is on its last day at 23:00, and 315314 falls a day after it.
            s.execute("insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1,"
                    + " att_value_dte_1, att_value_num_1, reg_status) values (315311, 1005, 1001, 'VIN', 315311, 'T4F', '2030-01-31 10:00', 1, 0),"
                    + " (315312, 1005, 1001, 'VIN', 315312, 'T4F', '2030-02-01 00:00', 9, 0), (315313, 1005, 1001, 'VIN', 315313, 'T4F', '2030-02-28 23:00', 1, 0),"
                    + " (315314, 1005, 1001, 'VIN', 315314, 'T4F', '2030-03-01 00:00', 1, 0)");
        }
    }

    @After
    public void close() throws Exception {
        // Rolling back before closing discards the inserted rows, so repeated runs reuse the same
        // ids without key clashes.
        conn.rollback();
        conn.close();
    }

    private List<String> groups(int type, String op, String... names) throws Exception {
        List<String> r = new ArrayList<String>();
        // The name filters go in as a mutable list of objects. The type, the environment 1001 and
        // the "or"/"and" operator are passed straight through.
        for (EntDefVo v : GroupDao.getGroupNamesFromNameFilter(conn, new ArrayList<Object>(Arrays.asList(names)), type, 1001, op)) {
            r.add(v.getName());
        }
        return r;
    }

    @Test
    public void nameFilterTypesMatchAsTheirNamesSay() throws Exception {
        // As asserted here: type 1 matches the whole name ignoring case. Type 2 matches a prefix;
        // with "and", no name starts with both T4GRP_A and T4GRP_B, so nothing is returned. Type 3
        // matches a suffix, so X_T4GRP_ALFA is included. Type 4 matches a substring.
        assertEquals("[T4GRP_ALFA]", groups(1, "or", "t4grp_alfa").toString());
        assertEquals("[T4GRP_ALFA, T4GRP_BETA]", groups(2, "or", "T4GRP_A", "T4GRP_B").toString());
        assertEquals("[]", groups(2, "and", "T4GRP_A", "T4GRP_B").toString());
        assertEquals("[T4GRP_ALFA, X_T4GRP_ALFA]", groups(3, "or", "4GRP_ALFA").toString());
        assertEquals("[T4GRP_ALFA, T4GRP_BETA, X_T4GRP_ALFA]", groups(4, "or", "T4GRP").toString());
        // Type 5 drops the named group and keeps the others, but still leaves out the generated
        // T4GRP_AUTO.
        List<String> notAlfa = groups(5, "or", "T4GRP_ALFA");
        assertFalse(notAlfa.contains("T4GRP_ALFA"));
        assertTrue(notAlfa.contains("T4GRP_BETA"));
        assertFalse(notAlfa.contains("T4GRP_AUTO"));
    }

    @Test
    public void aFromDateFollowedByAToDateFiltersTheRange() throws Exception {
        // The list of column names repeats att_value_dte_1: the first value acts as the from date
        // and the second as the to date, with filter types 9 and 10.
        ArrayList<Object> values = new ArrayList<Object>(Arrays.asList("T4F", "01/02/2030", "28/02/2030", 5));
        ArrayList<ArrayList<Object>> rows = new EntInstanceDao().getEntInstances(conn, "vw_qry_generic_entity",
                new ArrayList<String>(Arrays.asList("att_value_1", "att_value_dte_1", "att_value_dte_1", "att_value_num_1")), values,
                new ArrayList<Object>(Arrays.asList("bus_ent_inst_name_num")), " order by bus_ent_inst_id", new ArrayList<Integer>(Arrays.asList(2, 9, 10, 2)),
                new ArrayList<String>(Arrays.asList("S", "S", "S", "N")), 1001, "and", "VINCULO");
        // Trace: 315311 (31 Jan) is before the from date and 315314 (1 Mar) is after the to date.
        // 315313 at 28 Feb 23:00 is kept, so the to date covers its whole day. 315312 is in range
        // but its number 9 fails the numeric filter with value 5, while 315313's 1 passes.
        assertEquals("[[315313]]", rows.toString());
        // another filter between the from date and the to date
        rows = new EntInstanceDao().getEntInstances(conn, "vw_qry_generic_entity",
                new ArrayList<String>(Arrays.asList("att_value_dte_1", "att_value_num_1", "att_value_dte_1")), new ArrayList<Object>(Arrays.asList("01/02/2030", 5, "28/02/2030")),
                new ArrayList<Object>(Arrays.asList("bus_ent_inst_name_num")), " order by bus_ent_inst_id", new ArrayList<Integer>(Arrays.asList(9, 2, 10)),
                new ArrayList<String>(Arrays.asList("S", "N", "S")), 1001, "and", "VINCULO");
        // The to date is still paired with the earlier from date when the numeric filter sits
        // between them, giving the same single row.
        assertEquals("[[315313]]", rows.toString());
        try {
            // One column name against two values must throw before any query is built. The message
            // is expected to contain "no coinciden".
            new EntInstanceDao().getEntInstances(conn, "vw_qry_generic_entity", new ArrayList<String>(Arrays.asList("att_value_1")),
                    new ArrayList<Object>(Arrays.asList("a", "b")), new ArrayList<Object>(Arrays.asList("bus_ent_inst_name_num")), "",
                    new ArrayList<Integer>(Arrays.asList(1)), new ArrayList<String>(Arrays.asList("S")), 1001, "and", "VINCULO");
            fail("filters and values of different counts must be refused");
        } catch (BusClassException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no coinciden"));
        }
    }
}
