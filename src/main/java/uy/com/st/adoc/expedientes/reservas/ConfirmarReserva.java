/*
 * Reserves a block of file numbers for a year, inciso and executing unit and records them in a new
 * reservation entity. executeClass calls the steps in a fixed order: cargarDatosReserva validates
 * the current form and stores its values in fields, reservarNumeros asks ExpedientesDao for one
 * sequence number per requested number and formats each with generarNumeroExpediente, and
 * guardarDatosReserva writes one value per number into parallel multi-valued attributes. The
 * fields are shared state, so the later steps depend on cargarDatosReserva having run first. The
 * reserved numbers are finally shown to the user as an HTML list under the success message.
 */
package uy.com.st.adoc.expedientes.reservas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ConfirmarReserva extends ApiaAbstractClass {

    private static String FRM_RSV_NRO_RESERVA = "FRM_RSV_NRO_RESERVA";
    private Entity entRealizarReserva = null;
    private GregorianCalendar today = new GregorianCalendar();

    /**
     * These fields are filled by cargarDatosReserva and then read by reservarNumeros,
     * generarNumeroExpediente and guardarDatosReserva.
     */
    private Integer anio = null;
    private Integer inciso = null;
    private Integer unidadEjecutora = null;
    private Double cantNums = null;
    private String motivoReserva = null;
	private boolean permisoTodos = false;
	private String gruposPermiso = null;
	private boolean notificarme = false;
	private boolean notPorMail = false;
	private boolean notPorMsg = false;
	private String gruposANotificar = null;
    
    /**
     * Any validation or reservation error is thrown as a BusClassException and stops the call
     * before anything is saved or any message is added.
     */
    protected void executeClass() throws BusClassException {
        Connection conn = getCurrentConnection();
        this.entRealizarReserva = getCurrentEntity();
        
        cargarDatosReserva(this);
        Collection<Object> numeros = reservarNumeros(conn, this);
        guardarDatosReserva(numeros);
        
        
        // The success text ends in <br> and each number follows as its own <li> item, so the user
        // sees the numbers as a list.
        this.addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_REALIZADA_CON_EXITO", this) + "<br>");
        Iterator it = numeros.iterator();
        while (it.hasNext()) {
        	String nro = (String) it.next();
        	this.addMessage("<li>" + nro + "</li>");
        }
    }
    
    /**
     * Reads and checks every form field, throwing a BusClassException with the message for the
     * first problem found. Empty numeric fields are rejected; non-numeric text makes
     * Integer.valueOf or Double.valueOf throw NumberFormatException instead.
     */
    public void cargarDatosReserva(ApiaAbstractClass aac) throws BusClassException {
        Attribute attAño = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NUMERO_ANO");
        if("".equals(attAño.getValueAsString()))
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_AÑO_NOT_FOUND", aac));
        this.anio = Integer.valueOf(attAño.getValueAsString());
        
        Attribute attInciso = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NUMERO_INCISO");
        if("".equals(attInciso.getValueAsString()))
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_INCISO_NOT_FOUND", aac));
        this.inciso = Integer.valueOf(attInciso.getValueAsString());
        
        Attribute attUE = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NUMERO_UE");
        if("".equals(attUE.getValueAsString()))
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_UE_NOT_FOUND", aac));
        this.unidadEjecutora = Integer.valueOf(attUE.getValueAsString());
        
        // An executing unit of 0 is treated like a missing one and gets the same message.
        if(this.unidadEjecutora.intValue() == 0)
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_UE_NOT_FOUND", aac));
        
        Attribute attCantNum = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_CANT_NUMEROS");
        if("".equals(attCantNum.getValueAsString()))
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_CANT_MAYOR_CERO", aac));
        // Parsed as Double, so fractional input such as 2.5 is rejected below together with
        // values that are not greater than zero.
        this.cantNums = Double.valueOf(attCantNum.getValueAsString());
        
        if(this.cantNums.doubleValue() <= 0 || this.cantNums.doubleValue() % 1 != 0)
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_CANT_MAYOR_CERO", aac));
        
        // RSV_CANT_MAX is text: it is parsed here for the comparison and put in place of <MAX> in
        // the error message.
        Double cantMax = Double.valueOf(Values.RSV_CANT_MAX);
        
        if(this.cantNums.doubleValue() > cantMax)
            throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_MAX_CANT", aac).replace("<MAX>", Values.RSV_CANT_MAX));
        
        Attribute attMotivoReserva = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_MOTIVO");
        this.motivoReserva = attMotivoReserva.getValueAsString();
        if("".equals(this.motivoReserva))
        	throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_MOTIVO_NOT_FOUND", aac));
        
        // When every user may use the numbers, gruposPermiso keeps RESERVA_GRUPOS_TODOS and the
        // group field is not read; otherwise an empty group value is an error.
        Attribute attPermTodos = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_PERM_TODOS");
        this.permisoTodos = "true".equals(attPermTodos.getValueAsString());
        this.gruposPermiso = Labels.RESERVA_GRUPOS_TODOS;
        if(!this.permisoTodos) {
        	Attribute attGruposPerm = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_PERM_GRUPOS");
        	this.gruposPermiso = attGruposPerm.getValueAsString();
        	if("".equals(this.gruposPermiso))
        		throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_INGRESAR_GRUPOS", aac));
        }
        
        // With notification off, both channel flags stay false and gruposANotificar keeps its
        // previous value, null on a new instance, which guardarDatosReserva then stores for each
        // number.
        Attribute attNotificar = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOTIFICAR");
        this.notificarme = "true".equals(attNotificar.getValueAsString());
        this.notPorMail = false;
        this.notPorMsg = false;
        
        if(this.notificarme) {
        	// This space is replaced on the next line by the attribute value, so only an exactly
        	// empty value reaches the check below.
        	this.gruposANotificar = " ";
        	Attribute attGruposANotificar = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOT_GRUPOS");
        	this.gruposANotificar = attGruposANotificar.getValueAsString();
        	if("".equals(this.gruposANotificar))
        		throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_GRUPO_NOT_NOT_FOUND", aac));
            Attribute attNotPorMail = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL");
            this.notPorMail = "true".equals(attNotPorMail.getValueAsString());
            Attribute attNotPorMsg = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOT_POR_MSG");
            this.notPorMsg = "true".equals(attNotPorMsg.getValueAsString());
            // Notification is on but neither mail nor message was chosen, so there is no way to
            // notify.
            if(!this.notPorMail && !this.notPorMsg)
            	throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_NOT_SEL", aac));	
        }
        
    }

    /**
     * Returns the formatted numbers in the order they were obtained. Each call to getNroExpReserva
     * supplies the next sequence number for the year and executing unit, and any failure is
     * wrapped in BusClassException, which ends the loop.
     */
    public Collection<Object> reservarNumeros(Connection conn, ApiaAbstractClass aac) throws BusClassException {
        Collection numeros = new ArrayList();
        ExpedientesDao dao = null;
        // cantNums has been checked to be a whole number above zero, so the loop runs exactly that
        // many times; i is increased only after a number has been added.
        for(int i = 0; i < this.cantNums.doubleValue();) {
            String nroExpediente = null;
            try {
                dao = new ExpedientesDao();
                int secuencial = dao.getNroExpReserva(conn, this.anio.toString(), this.unidadEjecutora, aac);
                nroExpediente = generarNumeroExpediente(secuencial, aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId());
                numeros.add(nroExpediente);
                i++;
            } catch (Exception e) {
                throw new BusClassException(e);
            }
        }
        return numeros;
    }
    
    /**
     * Builds year, inciso, unit and padded sequence joined by EXP_NUMERO_SEPARADOR; envId and
     * langId are used only to read the digit count for the sequence.
     */
    public String generarNumeroExpediente(int secuencial, int envId, int langId) throws BusClassException {
        String nroExpediente = "";
        int cantDigitosDelSecuenciador = 0;
        try {
            // If reading or parsing the configured digit count fails for any reason, the sequence
            // is padded to 7 digits.
            cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(envId, langId, Boolean.valueOf(false))).intValue();
        } catch (Exception e) {
            cantDigitosDelSecuenciador = 7;
        }
        
        // The sequence is converted to text and passed to ponerCeros with the digit count and "l"
        // before it is joined with the other parts.
        String secCeros = new Functions().ponerCeros(new StringBuilder().append(secuencial).toString(), cantDigitosDelSecuenciador, "l");
        nroExpediente = this.anio + Values.EXP_NUMERO_SEPARADOR + this.inciso + Values.EXP_NUMERO_SEPARADOR + this.unidadEjecutora + Values.EXP_NUMERO_SEPARADOR + secCeros;
        return nroExpediente;
    }
    
    /**
     * Creates a single ENT_RSV_NRO_RESERVADO entity and fills each attribute with one value per
     * reserved number, so position i of every attribute describes the i-th number. An empty or
     * null list creates no entity.
     */
    public void guardarDatosReserva(Collection<Object> numeros) throws BusClassException {
        if(numeros == null || numeros.size() == 0)
            return;
        Entity entNroReservado = null;
        entNroReservado = createEntity("ENT_RSV_NRO_RESERVADO");
        Collection<Object> disponibilidad = new ArrayList<Object>();
        Collection<Object> correlativos = new ArrayList<Object>();
        Collection<Object> fechasReserva = new ArrayList<Object>();
        Collection<Object> usuariosReserva = new ArrayList<Object>();
        Collection<Object> loginsReserva = new ArrayList<Object>();
        Collection<Object> numerosAño = new ArrayList<Object>();
        Collection<Object> numerosInciso = new ArrayList<Object>();
        Collection<Object> numerosUe = new ArrayList<Object>();
        Collection<Object> motivos = new ArrayList<Object>();
        Collection<Object> permTodos = new ArrayList<Object>();
        Collection<Object> permGrupos = new ArrayList<Object>();
        Collection<Object> notificar = new ArrayList<Object>();
        Collection<Object> notsPorMail = new ArrayList<Object>();
        Collection<Object> notsPorMsg = new ArrayList<Object>();
        Collection<Object> notGrupos = new ArrayList<Object>();
        Collection<Object> usrUtiliza = new ArrayList<Object>();
        Collection<Object> fechaUtiliza = new ArrayList<Object>();
        Collection<Object> cantidad = new ArrayList<Object>();
        Iterator it = numeros.iterator();
        while (it.hasNext()) {
            String nro = (String) it.next();
            disponibilidad.add("true");
            String[] nros = nro.split(Values.EXP_NUMERO_SEPARADOR);
            // Takes the fourth field, which is the sequence part of the
            // year-inciso-unit-sequence layout built by generarNumeroExpediente.
            correlativos.add(nros[3]);
            // today is set when the object is built, so every number in one call gets the same
            // reservation date and time.
            fechasReserva.add(getFormattedDate(this.today, true));
            usuariosReserva.add(getCurrentUser().getName());
            loginsReserva.add(getCurrentUser().getLogin());
            numerosAño.add(this.anio.toString());
            numerosInciso.add(this.inciso.toString());
            numerosUe.add(this.unidadEjecutora.toString());
            motivos.add(this.motivoReserva);
            permTodos.add(new StringBuilder().append(this.permisoTodos).toString());
            permGrupos.add(this.gruposPermiso);
            notificar.add(new StringBuilder().append(this.notificarme).toString());
            notsPorMail.add(new StringBuilder().append(this.notPorMail).toString());
            notsPorMsg.add(new StringBuilder().append(this.notPorMsg).toString());
            notGrupos.add(this.gruposANotificar);
            // The user and date that use a number start as a single space for each number.
            usrUtiliza.add(" "); 
            fechaUtiliza.add(" ");
            // Every position stores the total size of the block; for example reserving 3 numbers
            // stores "3" three times.
            cantidad.add(new StringBuilder().append(numeros.size()).toString());
        }
        // The numbers list itself becomes the reserved-number attribute, in the same order as the
        // other columns built from it.
        entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_RESERVADO").setValues(numeros);
        entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").setValues(disponibilidad);
        entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_CORRELATIVO").setValues(correlativos);
        entNroReservado.getAttribute("RSV_NRO_EXP_FECHA_RESERVA").setValues(fechasReserva);
        entNroReservado.getAttribute("RSV_NRO_EXP_USUARIO_RESERVA").setValues(usuariosReserva);
        entNroReservado.getAttribute("RSV_NRO_EXP_LOGIN_RESERVA").setValues(loginsReserva);
        entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_ANO").setValues(numerosAño);
        entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_INCISO").setValues(numerosInciso);
        entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_UE").setValues(numerosUe);
        entNroReservado.getAttribute("RSV_NRO_EXP_MOTIVO").setValues(motivos);
        entNroReservado.getAttribute("RSV_NRO_EXP_PERM_TODOS").setValues(permTodos);
        entNroReservado.getAttribute("RSV_NRO_EXP_PERM_GRUPOS").setValues(permGrupos);
        entNroReservado.getAttribute("RSV_NRO_EXP_NOTIFICAR").setValues(notificar);
        entNroReservado.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL").setValues(notsPorMail);
        entNroReservado.getAttribute("RSV_NRO_EXP_NOT_POR_MSG").setValues(notsPorMsg);
        entNroReservado.getAttribute("RSV_NRO_EXP_NOT_GRUPOS").setValues(notGrupos);
        entNroReservado.getAttribute("RSV_NRO_EXP_USUARIO_UTILIZA").setValues(usrUtiliza);
        entNroReservado.getAttribute("RSV_NRO_EXP_FECHA_UTILIZA").setValues(fechaUtiliza);
        entNroReservado.getAttribute("RSV_NRO_EXP_CANT_NUMEROS").setValues(cantidad);
    }
    
    /**
     * Formats a calendar as dd/MM/yyyy followed by a space and, if withTime is set, HH:mm. The
     * numeric fields read are YEAR (1), MONTH (2, zero-based, hence +1), DAY_OF_MONTH (5),
     * HOUR_OF_DAY (11) and MINUTE (12); for example day 5 of month index 2 at 9:07 gives 05/03/,
     * then the year, then 09:07.
     */
    private String getFormattedDate(GregorianCalendar theDate, boolean withTime) {
        Integer year = Integer.valueOf(theDate.get(1));
        Integer month = Integer.valueOf(theDate.get(2) + 1);
        Integer day = Integer.valueOf(theDate.get(5));
        String monthStr = month.toString();
        if(month.intValue() < 10)
            monthStr = "0" + month;
        String dayStr = day.toString();
        if(day.intValue() < 10)
            dayStr = "0" + day;
        String time = "";
        if(withTime) {
            Integer hours = Integer.valueOf(theDate.get(11));
            Integer mins = Integer.valueOf(theDate.get(12));
            String strHours = hours.toString();
            String strMins = mins.toString();
            if(mins.intValue() < 10)
                strMins = "0" + mins;
            if(hours.intValue() < 10)
                strHours = "0" + hours;
            time = new StringBuilder().append(strHours).append(":").append(strMins).toString();
        }
        // The space after the year is added even without time, so the result then ends with a
        // trailing space.
        return new StringBuilder().append(dayStr).append("/").append(monthStr).append("/").append(year).append(" ").append(time).toString();
    }
    
}
