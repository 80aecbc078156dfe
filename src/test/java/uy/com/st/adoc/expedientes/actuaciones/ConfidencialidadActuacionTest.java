package uy.com.st.adoc.expedientes.actuaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Store;
import com.dogma.busClass.object.Task;
import com.dogma.dataAccess.DBManagerUtil;

import host.ContextRun;

/** Who may act on a confidential expediente in REALIZAR ACTUACION (AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA false). Rolled back. */
public class ConfidencialidadActuacionTest {

    Connection conn;

    @Before
    public void open() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /** The ACTUACIONES form's hidden property and the text field's property 7 after the check, for a user on a confidential expediente. */
    String actuaciones(String user, String visibilidadInicial) throws Exception {
        Store st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", user);
        Entity exp = Entity.create(st, "EXPEDIENTE");
        Process pro = Process.create(st, "EXPEDIENTE", exp);
        exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("2");
        exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue("1111");
        exp.getAttribute("EXP_VISIBILIDAD_INICIAL_ACTUACION_ACTUAL_USU_ACT").setValue(visibilidadInicial);
        ControlarConfidencialidad c = new ControlarConfidencialidad();
        c.hostContext(st, exp, pro, Task.open(st, pro.getInstanceId(), "REALIZAR ACTUACION"), null, null);
        c.hostRun();
        Form f = exp.getForm("ACTUACIONES");
        return f.properties.get(28) + " " + f.getFieldByAttributeName("EXP_ACTUACION_STR").getProperty(7);
    }

    @Test
    public void aUserWhoCannotSeeAConfidentialExpedienteCannotAct() throws Exception {
        assertEquals("true false", actuaciones("usuario_demo", "2"));
        assertEquals("false null", actuaciones("usuario_demo", ""));
        assertEquals("false null", actuaciones("admin", "2"));
    }

    /** On an expediente that is not confidential the grid keeps its rows: usuario_demo may not delete or edit those dated by admin or office 111. */
    @Test
    public void rowsDatedByOthersAreLockedForAUserWhoIsNotAdministrator() throws Exception {
        String out = ContextRun.run("uy/com/st/adoc/expedientes/actuaciones/ControlQuitarOficinaOUsuarioConfActExp.properties", 0,
                "att.EXP_CONFIDENCIALIDAD_ENUM=1");
        for (String row : new String[] {"0 {-1=false}", "1 {-1=true}", "2 {-1=true}", "3 {-1=true}", "4 {-1=false}"}) {
            assertTrue(out, out.contains("field FRM_CONFIDENCIALIDAD_ACTUACION.GRD_CONF_ACT_2 row " + row + "\n"));
        }
        assertTrue(out, out.contains("field FRM_CONFIDENCIALIDAD_ACTUACION.EXP_CONF_ACT_LOGIN_STR row 4 {1004=true}\n"));
    }
}
