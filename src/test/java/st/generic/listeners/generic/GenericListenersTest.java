/*
 * Runs the generic listener job contexts again through ContextRun.run with overridden values, and
 * matches the printed lines that report attributes, field and form properties, combo options and
 * exceptions. The second argument is 0 for runs expected to pass and 1 where an exception is
 * expected. Each later argument is a key=value override, or a bare key. One test builds a whole
 * context from such arguments rather than from a file under DIR. Each test varies one listener's
 * inputs across calls to show where its validator matches and where it does not.
 */
package st.generic.listeners.generic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.ContextRun;

/** The validator parameters, grid checks and combo loaders of the generic listeners, on their job contexts with other values. */
public class GenericListenersTest {

    /**
     * Folder of these contexts relative to the test resources, prefixed to each file name.
     */
    private static final String DIR = "st/generic/listeners/generic/";

    /**
     * Each expected line must be followed by a newline, so "att JA_S2 = x" does not match an
     * output line "att JA_S2 = xy". The failure message includes the whole output.
     */
    private static void has(String out, String... lines) {
        for (String l : lines) {
            assertTrue(l + " not in:\n" + out, out.contains(l + "\n"));
        }
    }

    @Test
    public void aTextValidatorActsOnlyOnAnExactMatch() throws Exception {
        has(ContextRun.run(DIR + "SetAllAttValuesValidator.properties", 0, "entity.persist=false", "att.JA_S2=si"), "att JA_S1 = [a, b]");
        // JA_S1 is set to ok here, and JA_S2 and JA_S3 are expected to be printed as [], that is,
        // not filled from the current user.
        has(ContextRun.run(DIR + "LoadCurrentUserDataWithValidator.properties", 0, "att.JA_S1=ok", "att.JA_S2=x"), "att JA_S2 = []", "att JA_S3 = []");
        has(ContextRun.run(DIR + "SetFieldsNotHiddenAccordingToAtt.properties", 0, "entity.persist=false", "att.JA_S1=SI"),
                "field JA_FORM.JA_S2 property 31 = false", "att JA_S2 = x");
        has(ContextRun.run(DIR + "SetFieldsNotHiddenAccordingToAttValues.properties", 0, "entity.persist=false", "att.JA_S1=2"),
                "field JA_FORM.JA_S2 property 31 = true", "att JA_S2 = x");
    }

    @Test
    public void aNumberValidatorComparesTheValueAsANumber() throws Exception {
        String user = DIR + "LoadCurrentUserDataWithValidator.properties";
        // The attribute 1.0 matches the validator 1 as a number and fills JA_S2. The value 2 and
        // an absent JA_N1 both leave it empty.
        has(ContextRun.run(user, 0, "param.typeOfValidator=N", "param.valueValidator=1", "att.JA_N1=1.0", "att.JA_S2=x"), "att JA_S2 = [x, Administrador]");
        has(ContextRun.run(user, 0, "param.typeOfValidator=N", "param.valueValidator=1", "att.JA_N1=2", "att.JA_S2=x"), "att JA_S2 = []");
        has(ContextRun.run(user, 0, "param.typeOfValidator=N", "param.valueValidator=1", "att.JA_S2=x"), "att JA_S2 = []");
        String required = DIR + "SetFieldsRequiredAccordingToAtt.properties";
        // The validator 2.0 against the attribute 2 makes field property 7 true; the validator 2
        // against the attribute 3 gives false.
        has(ContextRun.run(required, 0, "entity.persist=false", "param.typeValidator=N", "param.attValidator.att=JB_N1", "att.JB_N1=2", "param.valueValidator=2.0"),
                "field JB_FORM_A.JB_S2 property 7 = true");
        has(ContextRun.run(required, 0, "entity.persist=false", "param.typeValidator=N", "param.attValidator.att=JB_N1", "att.JB_N1=3", "param.valueValidator=2"),
                "field JB_FORM_A.JB_S2 property 7 = false");
        has(ContextRun.run(DIR + "SetFormsHidden.properties", 0, "entity.persist=false", "att.JB_N1=2"), "form JB_FORM_B property 28 = true");
        // The context is built entirely from these arguments. The validator value is deliberately
        // the last element, so the next call can swap it by index.
        String[] clear = {"sql=st/generic/listeners/generic/JBListeners.sql", "process=JB_PRO", "process.number=105000", "entity", "att.TEST_A", "att.TEST_B",
            "att.TEST_C.0", "att.TEST_C.1", "att.JB_S2=dos", "att.JB_N1=3", "param.entAttNames=JB_S2", "param.attValidator=JB_N1", "param.typeOfValidator=N",
            "param.valueValidator=3"};
        has(ContextRun.run("ClearAttributes.properties", 0, clear), "att JB_S2 = []");
        // With JB_N1 still 3, the validator 4 no longer matches, so JB_S2 keeps "dos" instead of
        // being cleared.
        clear[clear.length - 1] = "param.valueValidator=4";
        has(ContextRun.run("ClearAttributes.properties", 0, clear), "att JB_S2 = dos");
    }

    @Test
    public void aRoleIsSetOnlyOnAMatchAndNeedsAGroup() throws Exception {
        String rol = DIR + "SetProcessRolFromAttributeValidateNoIndex.properties";
        // A non-matching JB_N1 must print no show.1: line at all.
        assertFalse(ContextRun.run(rol, 0, "att.JB_N1=3").contains("show.1:"));
        // An empty group parameter makes the run fail with exit 1 and this exception text.
        has(ContextRun.run(rol, 1, "param.grpValue="), "exception: El atributo no especifica ningún grupo");
    }

    @Test
    public void anEmptyGridIsRefusedByItsTitleUnlessRowsOrASaveFiredIt() throws Exception {
        String grid = DIR + "CheckGridEmpty.properties";
        // The refusal message takes the grid title from the overridden property 34, here
        // "Documentos".
        has(ContextRun.run(grid, 1, "prop.JA_FORM.JA_GRID.34=Documentos"), "exception: La grilla Documentos debe tener al menos una fila.");
        // These two runs only need exit 0: a grid with one row, or a form fired by save, is not
        // refused.
        ContextRun.run(grid, 0, "entity.persist=false", "att.JA_S1.0=fila");
        ContextRun.run(grid, 0, "entity.persist=false", "form=JA_FORM", "form.fireBySave=true");
    }

    @Test
    public void aRowIsAddedOnlyToAnEmptyGridAndWithOneValuePerColumn() throws Exception {
        String row = DIR + "AddRowToGridOnLoad.properties";
        // A single value for a two-column grid adds no row, so both columns stay [].
        has(ContextRun.run(row, 0, "entity.persist=false", "param.valuesToLoad=abc"), "att JA_S1 = []", "att JA_N1 = []");
        // A grid that already has a row is left as it is.
        has(ContextRun.run(row, 0, "entity.persist=false", "att.JA_S1.0=ya"), "att JA_S1 = ya", "att JA_N1 = []");
        // An empty parameter does add a row: both columns print an empty value rather than [].
        has(ContextRun.run(row, 0, "entity.persist=false", "param.valuesToLoad="), "att JA_S1 = ", "att JA_N1 = ");
    }

    @Test
    public void anEntityComboFiltersByLiteralsAndPreselectsASoleOption() throws Exception {
        String combo = DIR + "LoadComboWithEntInstancesOnPopulate.properties";
        // Filtering by the literal X still leaves no value selected. The options start with the
        // null entry and hold ids with names.
        has(ContextRun.run(combo, 0, "entity.persist=false", "param.valuesToFilter=X"), "att JA_S2 = []", "att JA_S2 options [null:null, 101510:Alfa, 101512:Gamma]");
        // With two columns filtered by two values separated by ";", only Gamma remains. It is
        // preselected, and ids are not used as option keys.
        has(ContextRun.run(combo, 0, "entity.persist=false", "param.useEntId=false", "param.attNameFilters=att_value_2,att_value_1", "param.valuesToFilter=X;Gamma"),
                "att JA_S2 = Gamma", "att JA_S2 options [null:null, Gamma:Gamma]");
        // With notNulizar the null option is absent.
        has(ContextRun.run(combo, 0, "entity.persist=false", "param.notNulizar=true"), "att JA_S2 = []", "att JA_S2 options [101511:Beta]");
    }

    @Test
    public void negatedGroupFiltersAllHold() throws Exception {
        String out = ContextRun.run(DIR + "LoadComboWithGroupNames.properties", 0, "entity.persist=false", "param.groupNameFilter=JA_GRP_A;JA_GRP_B",
                "param.filterType=6", "param.withNull=N");
        // Cuts the JA_S3.1 options text up to its first "]". If that line is missing, indexOf
        // gives -1 and substring throws, failing the test.
        String options = out.substring(out.indexOf("att JA_S3.1 options ["), out.indexOf("]", out.indexOf("att JA_S3.1 options [")));
        // Filter type 6 with both group names must exclude JA_GRP_A and JA_GRP_B together, leaving
        // only other entries such as the first 1:1 option.
        assertTrue(options, options.contains("[1:1, "));
        assertFalse(options, options.contains("JA_GRP_"));
    }
}
