package st.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
            for (String empty : new String[] {"0", ""}) {
                try {
                    BusquedaDao.convertToStringRepresentation(empty);
                    fail(empty);
                } catch (IllegalArgumentException e) {
                    // a size of nothing is refused
                }
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
