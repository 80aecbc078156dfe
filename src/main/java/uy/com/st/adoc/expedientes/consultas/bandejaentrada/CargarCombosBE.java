/*
 * Prepares the filter combos of the inbox-style queries: case types, the user's offices and task
 * names. For three named trays it also shows or hides a classification image column. Case types
 * are read from the database on every call. Offices and tasks are computed once and kept in user
 * variables, so later calls reuse the cached collections. Each filter's possible values are reset
 * to an empty list before being refilled, which keeps repeated executions from piling up
 * duplicates.
 */
package uy.com.st.adoc.expedientes.consultas.bandejaentrada;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.def.ProcessDef;
import com.dogma.busClass.object.def.TaskDef;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarCombosBE extends QueryAbstractClass {

	protected void executeQuery(Query query) throws BusClassException {
		Filter f  = null;
		Collection col = null;

		f = query.getFilter("TIPO_EXPEDIENTE");

		f.setPossibleValues(new ArrayList<PossibleValue>());

		//obtener los datos de la base
		ArrayList<String> tiposDeExpedientes = this.obtenerTiposDeExpedientes(this.getCurrentConnection(), this.getCurrentEnvironmentId());

		String tipoDeExpediente = null;
		for (int i=0;i<tiposDeExpedientes.size();i++) {
			tipoDeExpediente =  tiposDeExpedientes.get(i).toString();
			// Names longer than 70 characters are cut to their first 69 and given "...", so a
			// 75-character name is shown as 72 characters; shorter names are kept as they are.
			if(tipoDeExpediente != null && tipoDeExpediente.length() > 70){
				tipoDeExpediente = tipoDeExpediente.substring(0, 69);
				tipoDeExpediente = tipoDeExpediente+"...";
			}
			// The first argument keeps the full name prefixed with "Expediente: ", and only the
			// second uses the shortened text.
			f.addPossibleValues(new PossibleValue("Expediente: "+tiposDeExpedientes.get(i).toString(), tipoDeExpediente));
		}

		f = query.getFilter("pool_name");

		f.setPossibleValues(new ArrayList<PossibleValue>());

		col = null;

		//oficinas del usuario, guardadas en la sesion
		if (this.getUserVariable("COMBO_OFCINAS_DEL_USUARIO") == null){
			// flag starts true for each group and is reset at the end of every pass. Groups named
			// like the user's login, or outside the hierarchical structure, are dropped. The
			// VIRTUAL_ND_ and VIRTUAL_GT_ check comes last, so those groups are kept regardless.
			boolean flag = true;
			col = this.getCurrentUser().getGroups();
			Collection colGrpTmp = new ArrayList();
			Iterator it = col.iterator();
			while (it.hasNext()) {
				Group gpr = (Group)it.next();

				if (gpr.getName().equals(this.getCurrentUser().getLogin()))
					flag = false;

				if(new Util().noPerteneceGrupoAEstructuraJerarquica(this, gpr))
					flag = false;

                if (gpr.getName()!=null && ( gpr.getName().startsWith("VIRTUAL_ND_") ||gpr.getName().startsWith("VIRTUAL_GT_") ))
                    flag = true;

                if (flag)
            		colGrpTmp.add(gpr);

            	flag = true;
            }

            col = colGrpTmp;
            // Stored under this key, the filtered groups are reused by later executions instead of
            // being recomputed.
            this.setUserVariable("COMBO_OFCINAS_DEL_USUARIO", col);
		} else{
            col = (Collection)this.getUserVariable("COMBO_OFCINAS_DEL_USUARIO");
        }

		String oficina = "";
		Iterator it = col.iterator();
		while (it.hasNext()) {
			Group gpr = (Group)it.next();
            if(oficina.equals(""))
            	oficina = gpr.getName();
            f.addPossibleValues(new PossibleValue(gpr.getName(), gpr.getDescription()));
        }

		Filter fTask = query.getFilter("TSK_NAME");

		fTask.setPossibleValues(new ArrayList<PossibleValue>());

		col = null;

		//obtener los datos de la session
		if (this.getUserVariable("COMBO_TAREAS") == null) {
			// Tasks from three process definitions are merged in the order EXPEDIENTE,
			// ACTUACIONES, SUBP_EXP. The listed task names are skipped from the first two, and
			// every SUBP_EXP task is included.
			ProcessDef proDef =  this.getProcessDef("EXPEDIENTE");

			Collection colTaskSession = new ArrayList();

			col = proDef.getTasks();

			it = col.iterator();

			while (it.hasNext()) {
				TaskDef task = (TaskDef)it.next();
				if(task.getName().equals("EN_ORGANISMO_EXTERNO"))
					continue;
				if(task.getName().equals("INICIAR EXPEDIENTE"))
					continue;
				colTaskSession.add(task);
			}
			proDef =  this.getProcessDef("ACTUACIONES");
			col = proDef.getTasks();
			it = col.iterator();
			while (it.hasNext()) {
				TaskDef task = (TaskDef)it.next();
				if(task.getName().equals("SIMIL FIRMA"))
					continue;
				if(task.getName().equals("EN_ORGANISMO_EXTERNO"))
					continue;
				if(task.getName().equals("EN_OE_POR_FIEE"))
					continue;

				colTaskSession.add(task);
			}

			proDef =  this.getProcessDef("SUBP_EXP");
			col = proDef.getTasks();
			it = col.iterator();
			while (it.hasNext()) {
				TaskDef task = (TaskDef)it.next();
				colTaskSession.add(task);
			}

			col = colTaskSession;

			// Cached like the offices, so a caller that already stored this list keeps it even if
			// the process definitions change.
			this.setUserVariable("COMBO_TAREAS", col);
		} else{
			col = (Collection)this.getUserVariable("COMBO_TAREAS");
		}

		it = col.iterator();
		while (it.hasNext()) {
			TaskDef task = (TaskDef)it.next();
			fTask.addPossibleValues(new PossibleValue(task.getName(), task.getTitle()));
        }

       new MensajeDAO();
       if(query.getName()!= null && (query.getName().equalsIgnoreCase("BANDEJA_DE_ENTRADA") || query.getName().equalsIgnoreCase("BANDEJA_EN_ESPERA") || query.getName().equalsIgnoreCase("BANDEJA_EN_ORGANISMO_EXTERNO") ))
        {
        	Boolean leyAcceso = false;
        	try{
        		// Boolean.parseBoolean is true only for the text "true" in any case. Any other
        		// value, or an exception here, leaves leyAcceso false and the column hidden.
        		leyAcceso =  Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false));
        	}catch(Exception e)
        	{
        		LogDocumentum.error(e.getMessage(),e );
        	}
        	if(!leyAcceso)
        		query.getData().getHeader("img_clasificacion").setVisible(false);
        	else
        		query.getData().getHeader("img_clasificacion").setVisible(true);
	    }
	}
	
	/**
	 * Runs the shared case-type query with the environment id bound to both of its parameters and
	 * returns the tfd column of each row in result order. SQL errors are wrapped in
	 * BusClassException, and the statement and result set are closed in every case.
	 */
	private ArrayList<String> obtenerTiposDeExpedientes(Connection conn, int envId) throws BusClassException {
		
		
		String sql = SQL.OBTENER_TIPOS_DE_FORMAS_DOCS;	
		
    	PreparedStatement psr = null;
    	ResultSet result = null;
    	ArrayList<String>  listaFD = new  ArrayList<String>(); 
    	
    	try {
    		
    		psr = conn.prepareStatement(sql);
    		psr.setInt(1, envId);
    		psr.setInt(2, envId);
    		result = psr.executeQuery();
    		
    		while (result.next()){
    			listaFD.add(result.getString("tfd"));
    		}
    		
    	} catch(SQLException e){
    		throw new BusClassException(e);
    	} finally {
    		DBConnectionLocal.closeRecursos(psr, null, null, result);
    	}
    	
    	return listaFD;
    }	
}
