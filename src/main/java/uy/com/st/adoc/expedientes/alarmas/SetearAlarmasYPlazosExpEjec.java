/*
 * Sets the warning (alarm) and overdue dates of the current process from the deadline rows of the
 * expediente type that the current entity points to. executeClass reads the type number and loads
 * the MANT_TIPO_EXPEDIENTE entity. It then hands that entity to setPlazosAExpediente, which walks
 * the parallel multi-valued PLAZO_* attributes row by row. Each used row gets a date: the process
 * creation date plus its days and hours, either by plain arithmetic or through the inherited
 * calendar computation when a calendar id is set. The first alarm row and the first overdue row
 * are copied onto the process, which is then persisted.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 *  Configura las Alarmas y Plazos de un EXPEDIENTE (una proceso) en funcion del
 *  Tipo de Expediente.
 */
public class SetearAlarmasYPlazosExpEjec extends ApiaAbstractClass {

    // Tipos de Alarma definidos como constantes:
    private static final String TIPO_DE_ALARMA_ATRASO = "1";
    private static final String TIPO_DE_ALARMA_ALARMA = "2";
    /**
     * Only executeClass sets this field, and setPlazosAExpediente reads it, so that public method
     * needs executeClass to have run first on the same instance.
     */
    private com.dogma.busClass.object.Process procActual = null;

    protected void executeClass() throws BusClassException {
        Connection conn = getCurrentConnection();
        procActual = getCurrentProcess(); // obtengo el proceso actual
        Entity entActual = getCurrentEntity(); // obtengo la entidad actual
        String idTipoExpediente = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
        // An empty type is rejected with a user message only in the REALIZAR ACTUACION task; in
        // any other task the empty value goes on into the else branch.
        if ((idTipoExpediente == null || idTipoExpediente.equals("")) && getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_TIPO_EXPEDIENTE", this));
        } else {
            StringHelper sh = new StringHelper();
            Integer tipoNum = sh.toInteger(idTipoExpediente);
            // Loads the expediente type record numbered tipoNum; its multi-valued PLAZO_*
            // attributes describe the deadlines.
            Entity entTipo = getEntity("MANT_TIPO_EXPEDIENTE", (Integer) null, tipoNum, (Connection) null, true);
            setPlazosAExpediente(conn, entTipo);
        }
    }

    public void setPlazosAExpediente(Connection conn, Entity entTipo) throws BusClassException {
        Integer calendarId = null;
        // The deadline base is the process creation date, or the current moment when the process
        // has none.
        Date startDate = procActual.getCreateDate();
        GregorianCalendar gCal = new GregorianCalendar();
        if (startDate == null) {
            startDate = gCal.getTime();
        }

        Attribute nombrePlazoAtt = entTipo.getAttribute("PLAZO_NOM_STR");
        Attribute attType = entTipo.getAttribute("PLAZO_TIPO_STR");
        Attribute attCalendar = entTipo.getAttribute("PLAZO_CAL_NUM");
        Attribute attDias = entTipo.getAttribute("PLAZO_DIAS_NUM");
        Attribute attHoras = entTipo.getAttribute("PLAZO_HORAS_NUM");
        Attribute attUseAlways = entTipo.getAttribute("PLAZO_USAR_STR");
        Attribute attNotMail = entTipo.getAttribute("PLAZO_MAIL_STR");
        Attribute attNotMsg = entTipo.getAttribute("PLAZO_MSG_STR");
        Attribute attNotUsrTsk = entTipo.getAttribute("PLAZO_USR_TSK_STR");
        Attribute attNotPoolTsk = entTipo.getAttribute("PLAZO_GRU_TSK_STR");
        Attribute attNotUsrCre = entTipo.getAttribute("PLAZO_USR_CRE_STR");
        Attribute attNotPoolCre = entTipo.getAttribute("PLAZO_GRU_CRE_STR");
        Attribute attNotPools = entTipo.getAttribute("PLAZO_GRUPO_STR");
        Attribute attNotMsgFormat = entTipo.getAttribute("PLAZO_MENSAJE");

        // All arrays share the row index i, so each attribute read in the loop needs at least as
        // many values as PLAZO_NOM_STR has. Only PLAZO_GRUPO_STR and PLAZO_MENSAJE may be absent
        // (null), and those then default to "".
        ArrayList<String> plazoArr = (ArrayList<String>) nombrePlazoAtt.getValues();
        ArrayList<String> useAlwaysArr = (ArrayList<String>) attUseAlways.getValues();
        ArrayList<String> typeArr = (ArrayList<String>) attType.getValues();
        ArrayList<Double> diasArr = (ArrayList<Double>) attDias.getValues();
        ArrayList<Double> horasArr = (ArrayList<Double>) attHoras.getValues();
        ArrayList<String> notMailArr = (ArrayList<String>) attNotMail.getValues();
        ArrayList<String> notMsgArr = (ArrayList<String>) attNotMsg.getValues();
        ArrayList<String> notUsrTskArr = (ArrayList<String>) attNotUsrTsk.getValues();
        ArrayList<String> notPoolTskArr = (ArrayList<String>) attNotPoolTsk.getValues();
        ArrayList<String> notUsrCreArr = (ArrayList<String>) attNotUsrCre.getValues();
        ArrayList<String> notPoolCreArr = (ArrayList<String>) attNotPoolCre.getValues();
        ArrayList<String> notPoolsArr = (ArrayList<String>) attNotPools.getValues();
        ArrayList<String> notMsgFormatArr = (ArrayList<String>) attNotMsgFormat.getValues();

        // The calendar is a single Double value truncated to an int id; when it is absent,
        // calendarId stays null and dates are computed without a calendar.
        if (attCalendar.getValue() != null) {
            calendarId = ((Double) attCalendar.getValue()).intValue();
        }
        // The name attribute gives the row count; with no names the loop does not run and both
        // dates are cleared below.
        Collection plazos = nombrePlazoAtt.getValues();
        int cantPlazos = 0;
        if (plazos != null) {
            cantPlazos = plazos.size();
        }

        boolean alarmaConfigurada = false;
        boolean atrasoConfigurado = false;
        // Rows whose PLAZO_USAR_STR is not exactly "true" are skipped. Only the first used row of
        // type "1" (overdue) and the first of type "2" (alarm) take effect. For example, with used
        // rows of types 2, 1, 1, row 0 sets the alarm, row 1 the overdue date, and row 2 reaches
        // the break.
        for (int i = 0; i < cantPlazos; i++) {
            boolean useAlways = ("true".equals(useAlwaysArr.get(i)));
            String notPools = "";
            String notMsgFormat = "";
            if (useAlways) {
                String nombrePlazo = plazoArr.get(i);
                String type = typeArr.get(i);
                Double dias = diasArr.get(i);
                Double horas = horasArr.get(i);
                String notMail = notMailArr.get(i);
                String notMsg = notMsgArr.get(i);
                String notUsrTsk = notUsrTskArr.get(i);
                String notPoolTsk = notPoolTskArr.get(i);
                String notUsrCre = notUsrCreArr.get(i);
                String notPoolCre = notPoolCreArr.get(i);
                if (notPoolsArr != null) {
                    notPools = notPoolsArr.get(i);
                }
                if (notMsgFormatArr != null) {
                    notMsgFormat = notMsgFormatArr.get(i);
                }
                // The date is computed for every used row, even one later ignored because its type
                // is already configured.
                Date fechaPlazo = calcularFechaParaTipoExpediente(conn, startDate, calendarId, dias, horas);
                if (type.equals(TIPO_DE_ALARMA_ATRASO) && !atrasoConfigurado) {
                    // Es el primer Plazo de Atraso.
                    atrasoConfigurado = true;
                    // Sets both the process overdue date and the ATRASO_* attributes, marking the
                    // deadline as defined and its executed flag as "false".
                    procActual.changeOverdueDate(fechaPlazo);
                    procActual.getAttribute("ATRASO_NOMBRE_STR").setValue(nombrePlazo);
                    procActual.getAttribute("ATRASO_FECHA_DTE").setValue(fechaPlazo);
                    procActual.getAttribute("ATRASO_NOTIFICAR_POR_EMAIL").setValue(notMail);
                    procActual.getAttribute("ATRASO_NOTIFICAR_POR_MSG").setValue(notMsg);
                    procActual.getAttribute("ATRASO_NOT_USR_TSK").setValue(notUsrTsk);
                    procActual.getAttribute("ATRASO_NOT_GRU_TSK").setValue(notPoolTsk);
                    procActual.getAttribute("ATRASO_NOT_USR_CRE").setValue(notUsrCre);
                    procActual.getAttribute("ATRASO_NOT_GRU_CRE").setValue(notPoolCre);
                    procActual.getAttribute("ATRASO_NOT_GRUPOS").setValue(notPools);
                    procActual.getAttribute("ATRASO_DEFINIDO_STR").setValue("true");
                    procActual.getAttribute("ATRASO_EJECUTADO_STR").setValue("false");
                    procActual.getAttribute("ATRASO_MENSAJE").setValue(notMsgFormat);
                } else {
                    if (type.equals(TIPO_DE_ALARMA_ALARMA) && !alarmaConfigurada) {
                        // Es el primer Plazo de Alarma.
                        alarmaConfigurada = true;
                        procActual.changeWarningDate(fechaPlazo);
                        procActual.getAttribute("ALARMA_NOMBRE_STR").setValue(nombrePlazo);
                        procActual.getAttribute("ALARMA_FECHA_DTE").setValue(fechaPlazo);
                        procActual.getAttribute("ALARMA_NOTIFICAR_POR_EMAIL").setValue(notMail);
                        procActual.getAttribute("ALARMA_NOTIFICAR_POR_MSG").setValue(notMsg);
                        procActual.getAttribute("ALARMA_NOT_USR_TSK").setValue(notUsrTsk);
                        procActual.getAttribute("ALARMA_NOT_GRU_TSK").setValue(notPoolTsk);
                        procActual.getAttribute("ALARMA_NOT_USR_CRE").setValue(notUsrCre);
                        procActual.getAttribute("ALARMA_NOT_GRU_CRE").setValue(notPoolCre);
                        procActual.getAttribute("ALARMA_NOT_GRUPOS").setValue(notPools);
                        procActual.getAttribute("ALARMA_DEFINIDA_STR").setValue("true");
                        procActual.getAttribute("ALARMA_EJECUTADA_STR").setValue("false");
                        procActual.getAttribute("ALARMA_MENSAJE").setValue(notMsgFormat);
                    } else {
                        // This is reached by a row that is neither a first alarm nor a first
                        // overdue row; once both are set no later row can change anything, so the
                        // loop stops.
                        if (alarmaConfigurada && atrasoConfigurado) {
                            break;
                        }
                    }
                }
            }
        }
        // When no alarm row was used, the warning date is set to null, and the same happens to the
        // overdue date below.
        if (!alarmaConfigurada) {
            procActual.changeWarningDate(null);
        }
        if (!atrasoConfigurado) {
            procActual.changeOverdueDate(null);
        }
        // Persists only after every date and attribute value above has been written.
        procActual.persist();
    }

    /**
     * Without a calendar, days and hours are truncated to ints and added directly, so 1.5 days and
     * 2 hours gives start plus 1 day 2 hours. With a calendar, days become hours before
     * truncation, so the same input passes 38 hours to calculateCalendarDate. Days and hours must
     * not be null.
     */
    public Date calcularFechaParaTipoExpediente(Connection conn, Date startDate, Integer calId, Double dias, Double horas) throws BusClassException {
        Date retDate = null;

        if (calId == null) {
            retDate = fechaMas(startDate, dias.intValue(), horas.intValue());
        } else {
            if (dias != 0) {
                horas = (dias * 24) + horas;
            }
            retDate = calculateCalendarDate(calId, startDate, horas.intValue());
        }
        return retDate;
    }

    /**
     * Adds whole days and then hours to a copy of the date; negative values move it back, and the
     * given Date is not modified.
     */
    public Date fechaMas(Date fch, int dias, int horas) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(fch.getTime());
        cal.add(Calendar.DAY_OF_MONTH, dias);
        cal.add(Calendar.HOUR, horas);
        return new Date(cal.getTimeInMillis());
    }
}
