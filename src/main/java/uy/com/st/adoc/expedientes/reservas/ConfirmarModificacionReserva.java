/*
 * Records the permission and notification settings a user edits on a list of existing number
 * reservations, copying each changed row's settings onto the stored reservation. executeClass
 * first runs cargarDatosReservas, which reads the current form's multi-valued attributes into
 * parallel collections held in fields. It then runs guardarDatosReserva, which walks those
 * collections in lockstep, one row per reference id. For each row marked for update it validates
 * the settings, finds the reservation through getNumEntidad and an RSV_NRO entity, and rewrites
 * that entity's attributes. A success message is added only if no row failed validation.
 */
package uy.com.st.adoc.expedientes.reservas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ConfirmarModificacionReserva extends ApiaAbstractClass {

    private static String FRM_RSV_MOD_RESERVA = "FRM_RSV_MOD_RESERVA";
    private Entity entRealizarReserva = null;
    private GregorianCalendar today = new GregorianCalendar();

    /**
     * Each collection holds the values of one multi-valued attribute; position i in every
     * collection belongs to row i of the form, which is why guardarDatosReserva advances all their
     * iterators together.
     */
    private Collection actualizar = new ArrayList();
    private Collection<Object> attIds = new ArrayList<Object>();
	private Collection permisoTodos = new ArrayList();
	private Collection gruposPermiso = new ArrayList();
	private Collection notificar = new ArrayList();
	private Collection notPorMail = new ArrayList();
	private Collection notPorMsg = new ArrayList();
	private Collection gruposANotificar = new ArrayList();
    
    /**
     * cargarDatosReservas must run before guardarDatosReserva because the latter reads only the
     * fields it fills; a BusClassException thrown while saving ends the call before the success
     * message is added.
     */
    protected void executeClass() throws BusClassException {
        Connection conn = getCurrentConnection();
        this.entRealizarReserva = getCurrentEntity();
        
        cargarDatosReservas();
        guardarDatosReserva(this, conn);
        
        
        this.addMessage((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_MODIFICADA_CON_EXITO", this));
    }
    
    public void cargarDatosReservas() throws BusClassException {
    	
        Attribute attActualizar = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_ACTUALIZAR");
        this.actualizar = attActualizar.getValues();
        
        Attribute attBusEntInstId = this.entRealizarReserva.getAttribute("ENT_ID_REFERENCIA");
    	this.attIds = attBusEntInstId.getValues();
    	
    	Attribute attPermTodos = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_PERM_TODOS");
    	this.permisoTodos = attPermTodos.getValues();
    	
    	Attribute attGruposPerm = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_PERM_GRUPOS");
    	this.gruposPermiso = attGruposPerm.getValues();
    	
    	Attribute attNotPorMail = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL");
    	this.notPorMail = attNotPorMail.getValues();
    	
    	Attribute attNotPorMsg = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOT_POR_MSG");
    	this.notPorMsg = attNotPorMsg.getValues();
    	
    	Attribute attGruposANotificar = this.entRealizarReserva.getAttribute("RSV_NRO_EXP_NOT_GRUPOS");
    	this.gruposANotificar = attGruposANotificar.getValues();
	}

    public void guardarDatosReserva(ApiaAbstractClass aac, Connection conn) throws BusClassException {
        // With no reference ids there are no rows, so nothing is validated or written.
        if(attIds == null || attIds.size() == 0)
        	return;
        Iterator itAct = this.actualizar.iterator();
        Iterator itIds = this.attIds.iterator();
        
        Iterator itPermTodos = this.permisoTodos.iterator();
        Iterator itGruPermiso = this.gruposPermiso.iterator();
        
        Iterator itNotPorMail = this.notPorMail.iterator();
        Iterator itNotPorMsg = this.notPorMsg.iterator();
        Iterator itGruNot = this.gruposANotificar.iterator();
    	
        while (itIds.hasNext()) {
        	// Only the exact string "true" counts as a set flag; null or any other value reads as
        	// false, and the same rule is used for every flag below.
        	boolean update = "true".equals((String) itAct.next()); 
        	String actualId = String.valueOf(itIds.next());
        	boolean permTodos = false;
        	// Stays RESERVA_GRUPOS_TODOS when "all" permission is set, because the group column is
        	// then not used.
        	String gruPerms = Labels.RESERVA_GRUPOS_TODOS; 
        	boolean notPorMail = false;
        	boolean notPorMsg = false;
        	boolean notificar = false;
        	String gruNot = " ";
        	if(itPermTodos != null)
        		permTodos = "true".equals((String)itPermTodos.next());
        	Object gru = itGruPermiso != null ? itGruPermiso.next() : null;
        	if(itGruPermiso != null && !permTodos)
        		gruPerms = (String) gru;
        	if(itNotPorMail != null)
        		notPorMail = "true".equals((String) itNotPorMail.next());
        	if(itNotPorMsg != null)
        		notPorMsg = "true".equals((String)itNotPorMsg.next());
        	if(notPorMail || notPorMsg)
        		notificar = true;
        	// Consumed on every row, used only when mail or message notification is on for the row.
        	gru = itGruNot != null ? itGruNot.next() : null;
        	if(itGruNot != null && notificar)
        		gruNot = (String)gru;
            // Rows not marked for update are skipped only after every column has been read for
            // them; checking earlier would leave the other iterators one step behind the ids.
            if(!update) 
                continue;
            // A restricted permission needs real groups: the default RESERVA_GRUPOS_TODOS, kept
            // when there is no group column, or an empty value aborts the whole call, even though
            // rows handled before it have already had setValues called on their entities.
            if(!permTodos && (Labels.RESERVA_GRUPOS_TODOS .equals(gruPerms) || "".equals(gruPerms)))
                throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_INGRESAR_GRUPOS", aac));
            // gruNot starts as a single space, so this fires only when a row with notification on
            // carries a value that is exactly empty.
            if((notPorMail || notPorMsg) && "".equals(gruNot))
                throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_RESERVA_GRUPO_NOT_NOT_FOUND", aac));
            // The row's id is turned into a number by the query, and that number selects the
            // RSV_NRO entity whose attributes are rewritten.
            Double   numEnt         = getNumEntidad(conn, actualId, aac.getCurrentEnvironmentId());
            Entity   entNrosReservados = getEntity("RSV_NRO", numEnt, null);
            // The stored count sets how many values each rewritten attribute gets; a null count
            // gives 0, so every attribute receives an empty collection.
            String cantNumerosStr = (String) entNrosReservados.getAttribute("RSV_NRO_EXP_CANT_NUMEROS").getValue(0);
            Integer cantNumeros = 0;
            if(cantNumerosStr != null)
            	cantNumeros = Integer.valueOf(cantNumerosStr);
            Collection<Object> colPermTodos = new ArrayList<Object>();
        	Collection<Object> colPermGrupos = new ArrayList<Object>();
        	Collection<Object> colNotificar = new ArrayList<Object>();	
        	Collection<Object> colNotPorMail = new ArrayList<Object>();
        	Collection<Object> colNotPorMsg = new ArrayList<Object>();
        	Collection<Object> colNotGrupos = new ArrayList<Object>();
            // The row's settings are repeated once per reserved number, so all numbers of one
            // reservation end with the same values; for example a count of 3 with permTodos false
            // and group G gives "false","false","false" and G,G,G.
            for(int i = 0; i < cantNumeros.intValue(); i++) {
            	colPermTodos.add(new StringBuilder().append(permTodos).toString());
            	colPermGrupos.add(gruPerms);
            	colNotificar.add(new StringBuilder().append(notificar).toString());
            	colNotPorMail.add(new StringBuilder().append(notPorMail).toString());
            	colNotPorMsg.add(new StringBuilder().append(notPorMsg).toString());
            	colNotGrupos.add(gruNot);
            }
            entNrosReservados.getAttribute("RSV_NRO_EXP_PERM_TODOS").setValues(colPermTodos);
            entNrosReservados.getAttribute("RSV_NRO_EXP_PERM_GRUPOS").setValues(colPermGrupos);
            entNrosReservados.getAttribute("RSV_NRO_EXP_NOTIFICAR").setValues(colNotificar);
            entNrosReservados.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL").setValues(colNotPorMail);
            entNrosReservados.getAttribute("RSV_NRO_EXP_NOT_POR_MSG").setValues(colNotPorMsg);
            entNrosReservados.getAttribute("RSV_NRO_EXP_NOT_GRUPOS").setValues(colNotGrupos);
        }
	}
    
    /**
     * Runs SQL_OBTENER_ENTIDAD_POR_ID with the environment id as first parameter and the numeric
     * id as second, and returns column num of the first row. It returns 0.0 for a null id and null
     * when no row matches; a non-numeric id makes Integer.valueOf throw NumberFormatException,
     * which is not caught here.
     */
    private Double getNumEntidad(Connection conn, String busEntInstId, int envId) throws BusClassException {
        final String sql         = SQL.SQL_OBTENER_ENTIDAD_POR_ID;
        ResultSet result = null;
        PreparedStatement stat = null;
        Double cant = null;
        try {
        	if(busEntInstId == null)
        		return Double.valueOf((double) 0);
            Integer id = Integer.valueOf(busEntInstId);
            stat = conn.prepareStatement(sql);
            stat.setInt(1, envId);
            stat.setInt(2, id.intValue());
            result = stat.executeQuery();
            if(result.next()) 
                cant = Double.valueOf(result.getDouble("num"));
        } catch (SQLException e) {
            // SQL failures are wrapped in BusClassException, and the finally block closes the
            // statement and result set whether the query worked or not.
            throw new BusClassException(e);
        } finally {
            DBConnectionLocal.closeRecursos(stat, null, null, result);
        }
        return cant;
    }
    
}
