/*
 * Tests HelperPDF's page size choice and its splitting of a long subject into pieces of at most a
 * given length. The page size is read from the static ConfigurationManager.PARAM_PAGE_SIZE, which
 * each test overwrites.
 */
package uy.com.st.adoc.expedientes.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.lowagie.text.PageSize;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;

public class HelperPDFTest {

    /**
     * Puts back AD_PRMT_PAGE_SIZE after each test, because the field is static and shared with
     * whatever runs later.
     */
    @After
    public void settingFromTheDatabaseAgain() {
        ConfigurationManager.PARAM_PAGE_SIZE = "AD_PRMT_PAGE_SIZE";
    }

    @Test
    public void pageSizeSettingChoosesThePageInAnyCaseAndRefusesOthers() throws Exception {
        ConfigurationManager.PARAM_PAGE_SIZE = "legal";
        // The size name matches regardless of case, and the same PageSize constant is returned.
        assertSame(PageSize.LEGAL, HelperPDF.getRectangle(1, 1001));
        ConfigurationManager.PARAM_PAGE_SIZE = "Letter";
        assertSame(PageSize.LETTER, HelperPDF.getRectangle(1, 1001));
        ConfigurationManager.PARAM_PAGE_SIZE = "A5";
        try {
            HelperPDF.getRectangle(1, 1001);
            fail("A5 is not a page size of the expediente");
        } catch (BusClassException e) {
            assertEquals("Tamaño de página no válido.", e.getMessage());
        }
    }

    @Test
    public void subjectIsSplitIntoValuesOfAtMostTheSizeGiven() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 600; i++) {
            s.append((char) ('a' + i % 26));
        }
        String t = s.toString();
        // 600 letters split into pieces of 255, 255 and 90; exactly 510 gives two pieces and no
        // empty third one. A null string or a size of 0 gives an empty list.
        assertEquals(Arrays.asList(t.substring(0, 255), t.substring(255, 510), t.substring(510)), HelperPDF.dividirString(t, 255));
        assertEquals(Arrays.asList(t.substring(0, 255), t.substring(255, 510)), HelperPDF.dividirString(t.substring(0, 510), 255));
        assertEquals(Collections.singletonList("corto"), HelperPDF.dividirString("corto", 255));
        assertTrue(HelperPDF.dividirString(null, 255).isEmpty());
        assertTrue(HelperPDF.dividirString(t, 0).isEmpty());
    }
}
