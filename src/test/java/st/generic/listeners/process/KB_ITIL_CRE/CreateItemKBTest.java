package st.generic.listeners.process.KB_ITIL_CRE;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** An item goes to the knowledge base only when the validator matches, and a refusal shows its code's message (job context with other values). */
public class CreateItemKBTest {

    private static final String CONTEXT = "st/generic/listeners/process/KB_ITIL_CRE/CreateItemKB.properties";

    @Test
    public void anItemIsSentOnlyOnAMatchAndARefusalIsExplained() throws Exception {
        String skipped = ContextRun.run(CONTEXT, 0, "att.JB_KB_OK=NO");
        assertFalse(skipped, skipped.contains("message:"));
        assertFalse(skipped, skipped.contains("show.1:"));
        String missing = ContextRun.run(CONTEXT, 1, "att.KB_ID_SKB_STR=999");
        assertTrue(missing, missing.contains("El elemento no existe.999\n"));
    }
}
