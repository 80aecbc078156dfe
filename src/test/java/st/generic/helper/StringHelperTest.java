package st.generic.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class StringHelperTest {

    /** Ids read as doubles ("3.0", "1,234.0") become integers; real decimals are refused (environment: 1 zero, "."). */
    @Test
    public void toIntegerDropsOnlyZeroDecimalsAndThousands() {
        assertEquals(Integer.valueOf(3), StringHelper.toInteger("3.0"));
        assertEquals(Integer.valueOf(1234), StringHelper.toInteger("1,234.0"));
        assertEquals(Integer.valueOf(7), StringHelper.toInteger("7"));
        try {
            StringHelper.toInteger("2.5");
            fail();
        } catch (NumberFormatException e) {
            // not a whole number
        }
    }
}
