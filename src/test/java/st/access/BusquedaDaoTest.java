package st.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class BusquedaDaoTest {

    /** File sizes of the expediente tree: the largest unit not above the size, one decimal at most. */
    @Test
    public void sizesTakeTheLargestFittingUnit() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("999 B", BusquedaDao.convertToStringRepresentation("999"));
            assertEquals("1.5 KB", BusquedaDao.convertToStringRepresentation("1536"));
            assertEquals("2 MB", BusquedaDao.convertToStringRepresentation("2097152"));
            assertEquals("1.2 GB", BusquedaDao.convertToStringRepresentation("1288490189"));
            assertEquals("1,024 TB", BusquedaDao.convertToStringRepresentation("1125899906842624"));
            assertEquals("0 B", BusquedaDao.convertToStringRepresentation("0"));
            try {
                BusquedaDao.convertToStringRepresentation("");
                fail("");
            } catch (IllegalArgumentException e) {
                // a size of nothing is refused
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A number typed as year/sequential with a two-digit year, or as year/inciso/UE/sequential, gives candidates of that year. */
    @Test
    public void typedNumbersGiveCandidatesOfTheirYear() throws Exception {
        BusquedaDao dao = new BusquedaDao();
        for (String typed : new String[] {"21/345", "2021/5/3/345"}) {
            assertTrue(typed, dao.isPorNro(typed));
            List<String> candidates = dao.formatPorNro(typed);
            assertTrue(typed, !candidates.isEmpty());
            for (String c : candidates) {
                assertTrue(c, c.startsWith("2021-") && c.endsWith("345"));
            }
        }
    }
}
