/*
 * Works out one deadline date (alarm or overdue) for an expediente or its current actuación and
 * shows it on the current form. Three parameters choose alarm or overdue, expediente ("TIPO_EXP")
 * or actuación, and the deadline row index. executeClass clears the expired flags and field
 * styling, then reads a base date and a number through obtenerDatosExpediente or
 * obtenerDatosActuacion. It gets that row's calendar id, days and hours from obtenerDatosPlazo and
 * computes the date with calcularFechaParaTipoExpediente. A past date also sets the expired flag,
 * red text and an expired tooltip.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;

public class SetearFechaPlazo extends ApiaAbstractClass {

    /**
     * setInputColor writes these into the field's color property: red marks an expired deadline
     * and black is the reset state.
     */
    private static final String COLOR_ROJO = "#FF0000";
    private static final String COLOR_NEGRO = "#000000";
    /**
     * These names are not final because executeClass switches all four to their ACT variants when
     * the second parameter is not "TIPO_EXP", and nothing switches them back on the same instance.
     */
    private String ATT_PLAZO_ALARMA_EXPIRADO = "PLAZO_ALARMA_EXPIRADO";
    private String ATT_PLAZO_ATRASO_EXPIRADO = "PLAZO_ATRASO_EXPIRADO";
    private String ATT_ALARMA_FECHA_STR = "ALARMA_FECHA_STR";
    private String ATT_ATRASO_FECHA_STR = "ATRASO_FECHA_STR";

    protected void executeClass() throws BusClassException {
        try {
            Connection conn = this.getCurrentConnection();
            Entity entActual = getCurrentEntity(); // obtengo la entidad actual
            boolean paraAlarma = true;
            String nroExp = entActual.getAttribute("AL_NRO_EXPEDIENTE_STR").getValueAsString();

            Integer tipoNum = null;
            String tipoExp = null;
            Integer indxId = null;
            Date fechaCreacion = null;
            Date today = new Date();

            // Any first parameter other than "alarma" selects the overdue deadline.
            paraAlarma = "alarma".equals(getParameter(0).getValueAsString());
            tipoExp = getParameter(1).getValueAsString();
            // A non-numeric third parameter throws NumberFormatException here, and the outer catch
            // wraps it in a BusClassException.
            indxId = Integer.valueOf(getParameter(2).getValueAsString());

            if (!"TIPO_EXP".equals(tipoExp)) {
                ATT_PLAZO_ALARMA_EXPIRADO = "PLAZO_ACT_ALARMA_EXPIRADO";
                ATT_PLAZO_ATRASO_EXPIRADO = "PLAZO_ACT_ATRASO_EXPIRADO";
                ATT_ALARMA_FECHA_STR = "ALARMA_ACT_FECHA_STR";
                ATT_ATRASO_FECHA_STR = "ATRASO_ACT_FECHA_STR";
            }

            // Both expired flags are cleared before any early return, so a stale "true" does not
            // survive when no date can be computed.
            entActual.getAttribute(ATT_PLAZO_ALARMA_EXPIRADO).setValue("false");
            entActual.getAttribute(ATT_PLAZO_ATRASO_EXPIRADO).setValue("false");

            // Either query returns a collection whose first element is a Date and whose second is
            // an Integer. For an actuación, these are the ready time of its element and the
            // current actuación number.
            Collection datosExp = null;
            if ("TIPO_EXP".equals(tipoExp)) {
                datosExp = this.obtenerDatosExpediente(conn, nroExp,
                        (int) this.getCurrentEnvironmentId());
            } else {
                datosExp = this.obtenerDatosActuacion(conn, nroExp,
                        (int) this.getCurrentEnvironmentId());
            }

            // The selected date field's styling is reset before the early returns, for the same
            // reason as the flags.
            if (paraAlarma) {
                setFieldTooltip(ATT_ALARMA_FECHA_STR, "");
                setInputColor(ATT_ALARMA_FECHA_STR, COLOR_NEGRO);
            } else {
                setFieldTooltip(ATT_ATRASO_FECHA_STR, "");
                setInputColor(ATT_ATRASO_FECHA_STR, COLOR_NEGRO);
            }

            // obtenerDatosExpediente returns an empty collection when no row matches.
            // obtenerDatosActuacion always returns two elements, possibly null, and the check
            // below catches those.
            if (datosExp == null || datosExp.size() == 0) {
                return;
            }

            Iterator datosExpIt = datosExp.iterator();
            fechaCreacion = (Date) datosExpIt.next();
            tipoNum = (Integer) datosExpIt.next();
            if (fechaCreacion == null || tipoNum == null) {
                return;
            }

            // calId stays null when no calendar row exists, and the date is then computed without
            // a calendar. Days and hours are never null, because a missing row gives 0.
            Integer datosPlazo[] = this.obtenerDatosPlazo(conn, tipoNum, tipoExp, indxId,
                    (int) this.getCurrentEnvironmentId());
            Integer calId = datosPlazo[0];
            Integer cantDias = datosPlazo[1];
            Integer cantHoras = datosPlazo[2];

            // Zero days and zero hours mean the row defines no deadline, so the field is blanked
            // and expiry is not checked.
            if (cantDias == 0 && cantHoras == 0) {
                if (paraAlarma) {
                    entActual.getAttribute(ATT_ALARMA_FECHA_STR).setValue("");
                } else {
                    entActual.getAttribute(ATT_ATRASO_FECHA_STR).setValue("");
                }
                return;
            }
            Date fechaPlazo = calcularFechaParaTipoExpediente(conn, fechaCreacion, calId,
                    cantDias, cantHoras);

            Util u = new Util();
            String fecha = u.dateToStringLog(fechaPlazo);

            // The deadline counts as expired when it lies strictly before today, which was
            // captured before the queries ran.
            if (today.after(fechaPlazo)) {
                //Fecha expirada
                if (paraAlarma) {
                    entActual.getAttribute(ATT_PLAZO_ALARMA_EXPIRADO).setValue("true");
                    setInputColor(ATT_ALARMA_FECHA_STR, COLOR_ROJO);
                    setFieldTooltip(ATT_ALARMA_FECHA_STR, Labels.PLAZO_EXPIRADO_LBL);
                } else {
                    entActual.getAttribute(ATT_PLAZO_ATRASO_EXPIRADO).setValue("true");
                    setInputColor(ATT_ATRASO_FECHA_STR, COLOR_ROJO);
                    setFieldTooltip(ATT_ATRASO_FECHA_STR, Labels.PLAZO_EXPIRADO_LBL);
                }
            }

            // A positive index shows the formatted date, while an index of 0 or below blanks the
            // field, even if the expired flag was already set above.
            if (paraAlarma) {
                if (indxId > 0) {
                    if (fechaPlazo != null) {
                        entActual.getAttribute(ATT_ALARMA_FECHA_STR).setValue(fecha);
                    } else {
                        entActual.getAttribute(ATT_ALARMA_FECHA_STR).setValue("NO SE PUDO CALCULAR");
                    }
                } else {
                    entActual.getAttribute(ATT_ALARMA_FECHA_STR).setValue("");
                }
            } else {
                if (indxId > 0) {
                    if (fechaPlazo != null) {
                        entActual.getAttribute(ATT_ATRASO_FECHA_STR).setValue(fecha);
                    } else {
                        entActual.getAttribute(ATT_ATRASO_FECHA_STR).setValue("NO SE PUDO CALCULAR");
                    }
                } else {
                    entActual.getAttribute(ATT_ATRASO_FECHA_STR).setValue("");
                }
            }
        } catch (Exception e) {
            // SQL failures, bad parameters and form errors all surface as a BusClassException.
            throw new BusClassException(e);
        }
    }

    /**
     * Integer form of the date rule. Without a calendar, days and hours are added directly; with
     * one, they are merged into hours, so 3 days and 4 hours become 76 hours for
     * calculateCalendarDate.
     */
    public Date calcularFechaParaTipoExpediente(Connection conn, Date startDate, Integer calId,
            Integer dias, Integer horas) throws BusClassException {
        Date retDate = null;

        if (calId == null) {
            retDate = fechaMas(startDate, dias, horas);
        } else {
            if (dias != 0) {
                horas = (dias * 24) + horas;
            }
            retDate = calculateCalendarDate(calId, startDate, horas);
        }
        return retDate;
    }

    /**
     * Adds whole days and then hours to a copy of the date; the given Date is not modified.
     */
    public Date fechaMas(Date fch, int dias, int horas) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(fch.getTime());
        cal.add(Calendar.DAY_OF_MONTH, dias);
        cal.add(Calendar.HOUR, horas);
        return new Date(cal.getTimeInMillis());
    }

    /**
     * Returns {calendar id, days, hours} for row indxId of the given type or actuación number. The
     * first query reads the PLAZO_CAL_NUM value. The second and third reuse one SQL text, with the
     * attribute name as the fifth parameter, to read PLAZO_DIAS_NUM and PLAZO_HORAS_NUM at that
     * index.
     */
    private Integer[] obtenerDatosPlazo(Connection conn, Integer tipoExpNum, String tipoExp,
            Integer indxId, int envId) throws Exception {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        Integer[] result = new Integer[3];
        try {
            sql = SQL.SQL_GET_EXP_PLAZO_CAL_ID;

            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            // Entidad de la que se leen los plazos: tipo de expediente (1027) o actuacion (1017)
            if ("TIPO_EXP".equals(tipoExp)) {
                pst.setInt(2, 1027);
            } else {
                pst.setInt(2, 1017);
            }
            pst.setInt(3, tipoExpNum);
            pst.setString(4, "PLAZO_CAL_NUM");

            rst = pst.executeQuery();
            if (rst.next()) {
                // JDBC getInt yields 0 for a SQL NULL, so a stored null calendar becomes id 0
                // rather than null.
                result[0] = rst.getInt("cal_id");
            }
            sql = SQL.SQL_GET_CANT_DIAS_HORAS_PLAZO;
            // Under JDBC, closing a statement also closes its result set, so only the last pair
            // needs closing in finally.
            pst.close();
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            if ("TIPO_EXP".equals(tipoExp)) {
                pst.setInt(2, 1027);
            } else {
                pst.setInt(2, 1017);
            }
            pst.setInt(3, tipoExpNum);
            pst.setInt(4, indxId);
            pst.setString(5, "PLAZO_DIAS_NUM");

            rst = pst.executeQuery();
            if (rst.next()) {
                result[1] = rst.getInt("ret");
            } else {
                result[1] = 0;
            }

            pst.close();

            // sql still holds SQL_GET_CANT_DIAS_HORAS_PLAZO; only the attribute name differs from
            // the previous query.
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            if ("TIPO_EXP".equals(tipoExp)) {
                pst.setInt(2, 1027);
            } else {
                pst.setInt(2, 1017);
            }
            pst.setInt(3, tipoExpNum);
            pst.setInt(4, indxId);
            pst.setString(5, "PLAZO_HORAS_NUM");

            rst = pst.executeQuery();
            if (rst.next()) {
                result[2] = rst.getInt("ret");
            } else {
                result[2] = 0;
            }

            return result;
        } catch (Exception ex) {
            throw ex;
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

    }

    public Collection obtenerDatosExpediente(Connection conn, String nroExp, int envId)
            throws BusClassException {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        // Holds the creation date, type number and two alert columns from the first matching row,
        // or stays empty; executeClass reads only the first two.
        Collection ret = new ArrayList();
        try {
            sql = SQL.SQL_GET_EXP_DATA_FOR_PLAZO;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            pst.setString(2, nroExp);

            rst = pst.executeQuery();
            if (rst.next()) {
                ret.add(rst.getTimestamp("pro_inst_create_date"));
                ret.add(rst.getInt("num_tipo_exp"));
                ret.add(rst.getInt("pro_inst_alert_warn"));
                ret.add(rst.getInt("pro_inst_alert_over"));
            }
            return ret;
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    public Collection obtenerDatosActuacion(Connection conn, String nroExp, int envId)
            throws BusClassException {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        Collection ret = new ArrayList();
        Integer actNum = null;
        Date actReady = null;
        try {
            // The first query gives the current actuación number and the second the ready
            // timestamp, which binds the environment id twice. Each value stays null when its
            // query finds no row.
            sql = SQL.SQL_GET_ACTUACION_ACTUAL;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            pst.setString(2, nroExp);

            rst = pst.executeQuery();
            if (rst.next()) {
                actNum = rst.getInt("act_num");
            }
            pst.close();
            sql = SQL.SQL_GET_INFO_PLAZOS_ACTUACION;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            pst.setInt(2, envId);
            pst.setString(3, nroExp);

            rst = pst.executeQuery();
            if (rst.next()) {
                actReady = rst.getTimestamp("pro_ele_inst_date_ready");
            }
            ret.add(actReady);
            ret.add(actNum);

            return ret;
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Looks up the form field bound to the attribute and sets one numeric property on it, as
     * setInputColor also does; a missing form or field surfaces as a BusClassException.
     */
    public void setFieldTooltip(String attName, String tooltip) throws BusClassException {
        try {
            Form form = getCurrentForm();
            Field field = form.getFieldByAttributeName(attName);
            // propiedad de tooltip del campo
            int propId = 35;
            field.setProperty(propId, tooltip);
        } catch (Exception e) {
            throw new BusClassException(e);
        }
    }

    public void setInputColor(String attName, String color) throws BusClassException {
        try {
            Form form = getCurrentForm();
            Field field = form.getFieldByAttributeName(attName);
            // propiedad de color del campo
            int propId = 37;
            field.setProperty(propId, color);
        } catch (Exception e) {
            throw new BusClassException(e);
        }
    }

}
