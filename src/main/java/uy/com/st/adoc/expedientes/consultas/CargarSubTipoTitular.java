/*
 * Fills the option lists and sets the visibility of filters on query screens, using values the
 * user has already chosen in other filters. executeQuery takes one connection and passes it to the
 * loaders: sub-area or external organization options (skipped for CONSULTA_ACTUACIONES_NUMERADAS),
 * then holder sub-types, then document types, and, for CONSULTA_GLOBAL only, the areas of the
 * chosen dependency. cargarSubTitulares picks, from the holder type name, which of nombrepfj,
 * datos_primarios_tit and att_value_num_3 are shown or cleared and where att_value_num_3 gets its
 * options. A query code of 1, 2 or 3 then selects the SQL in cargarComboSubTitulares. The
 * connection is closed only in executeQuery's finally block, so the helpers that receive it leave
 * it open.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;

public class CargarSubTipoTitular extends QueryAbstractClass 
{
	protected void executeQuery(Query query) throws BusClassException 
	{
		Connection conn = null;
		try 
		{
			conn = getCurrentConnection();
			// The query name is compared ignoring case; numbered actuaciones queries keep their
			// area and organization filters as they are.
			if(!query.getName().equalsIgnoreCase("CONSULTA_ACTUACIONES_NUMERADAS"))
				cargarOrganismosExternos(query,conn,getCurrentEnvironmentId());
			cargarSubTitulares(query, conn,getCurrentEnvironmentId());
			cargarTipoExpedientes(query, conn,getCurrentEnvironmentId());
			if(query.getName().equalsIgnoreCase("CONSULTA_GLOBAL"))
				cargarAreas(query);
		}
		catch (Exception e){throw new BusClassException(e);}
		finally
		{
			{
				// A failure while closing is swallowed, so it cannot replace an exception already
				// thrown from the try block.
				if(conn!=null)
					try {conn.close();} catch (SQLException e) {}
			}
		}
	}
	
	/**
	 * Only when formadoc has a value are the ATT_VALUE_NUM_1 options reloaded from
	 * MANT_TIPO_EXPEDIENTE for that form; otherwise the filter keeps its current options.
	 */
	private void cargarTipoExpedientes(Query query,Connection conn, int envId) throws BusClassException{
		if(query.getFilter("formadoc").getValue()!=null){
			String formaDoc = query.getFilter("formadoc").getValue().toString();
			Filter tipoExp = query.getFilter("ATT_VALUE_NUM_1");
			new Util().cargarComboConEntidadTipoFormDocConsulta(conn, tipoExp, "MANT_TIPO_EXPEDIENTE", formaDoc,envId);			
		}
	}

	/**
	 * EXP_ESTADO decides what ATT_VALUE_8 lists. EN_ORGANISMO_EXTERNO (case-sensitive) loads
	 * external organizations there and leaves ATT_VALUE_NUM_2 untouched; any other state, or no
	 * state, loads sub-areas into both filters.
	 */
	private void cargarOrganismosExternos(Query query,Connection conn, int envId) throws BusClassException{
		if(query.getFilter("EXP_ESTADO").getValue()!=null){
			String estado = query.getFilter("EXP_ESTADO").getValue().toString();
			if(estado.equals("EN_ORGANISMO_EXTERNO"))
				cargarFiltroOrganismosExternos(query,"ATT_VALUE_8",conn,envId);
			else {
				new Util().cargarFiltroSubAreas(query,"ATT_VALUE_NUM_2",conn,this);
				new Util().cargarFiltroSubAreas(query,"ATT_VALUE_8",conn,this);
			}
		}else {
			new Util().cargarFiltroSubAreas(query,"ATT_VALUE_NUM_2",conn,this);
			new Util().cargarFiltroSubAreas(query,"ATT_VALUE_8",conn,this);
		}
	}
	
	private void cargarFiltroOrganismosExternos(Query query, String attName,Connection conn,int envId) throws BusClassException
	{
		// Options are reset first so repeated runs do not pile up entries; null names are skipped
		// and each name serves as both value and label.
		Filter f = query.getFilter(attName);
		f.setPossibleValues(new ArrayList<PossibleValue>());
		ArrayList<String> aL = null;
		aL = new Util().getOrganismosExternos(conn, envId);
		try
		{
			for (int i = 0; i < aL.size(); i++)
			{
				if (aL.get(i) != null)
					f.addPossibleValues(new PossibleValue(aL.get(i), aL.get(i)));
			}		
		} catch (Exception e) {throw new BusClassException(e);}
	}	
	
	/**
	 * When ATT_VALUE_NUM_4 (the holder type code) is empty, no filter is touched.
	 */
	private void cargarSubTitulares(Query query,Connection conn, int envId) throws BusClassException {
		int intTipoConsulta = 0;
		Util oUtil = new Util();
    	DecimalFormat oDF = new DecimalFormat("0");
		String strParametro = "";
		Double dblValue = (Double)query.getFilter("ATT_VALUE_NUM_4").getValue();
		if(dblValue!=null){
			// Only the text "true", in any case, turns on external-holder mode, where visibility
			// is toggled and no options are loaded; null or any other text takes the else branch.
			String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false);
			if (utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
				// The code is truncated to an int and turned into text, so 3.0 becomes "3", to
				// look up the holder type name; a null name leaves every filter unchanged.
				String nombreTitular=Util.obtenerNombreTitular(dblValue.intValue() + "",  conn,envId);						
				if (nombreTitular != null) {
					// The names are matched exactly, accents and case included.
					if (nombreTitular.equals("PERSONA FÍSICA") || nombreTitular.equals("PERSONA JURÍDICA")) {
						query.getFilter("nombrepfj").setVisible(true);
						query.getFilter("datos_primarios_tit").setVisible(false);
						query.getFilter("datos_primarios_tit").setValue("");
						query.getFilter("att_value_num_3").setVisible(false);
						query.getFilter("att_value_num_3").setValue("");
					} else {
						query.getFilter("nombrepfj").setVisible(false);
						query.getFilter("nombrepfj").setValue("");
						query.getFilter("datos_primarios_tit").setVisible(true);
						query.getFilter("att_value_num_3").setVisible(false);
						query.getFilter("att_value_num_3").setValue("");
					}
				}				
			} else {
				String nombreTitular=Util.obtenerNombreTitular(dblValue.intValue() + "",  conn,envId);						
				Filter filtro = query.getFilter("att_value_num_3");
				if(nombreTitular!=null){
					// Options are cleared only when a holder name was found; with no name the old
					// options remain.
					filtro.setPossibleValues(new ArrayList<PossibleValue>());
					
					if(dblValue!=null){
						// DecimalFormat("0") drops the fraction, so 12.0 becomes "12", which
						// Integer.parseInt can read.
						String strValue = oDF.format(dblValue);						
						if (!strValue.equalsIgnoreCase(""))
						{
							ArrayList<Group>group;
							// Codes at or above TPO_TITULAR_DESDE use query code 1 with the code
							// itself as parameter; lower codes look up the holder's entity prefix
							// and branch on the holder name.
							if(Integer.parseInt(strValue) >=  Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue())
							{
								strParametro = strValue;
								intTipoConsulta = 1;
					    	}
					    	else
					    	{
					    		strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue,envId);
					    		if (nombreTitular.equals("OFICINA")) {
					    			query.getFilter("nombrepfj").setVisible(false);
									query.getFilter("nombrepfj").setValue("");
									query.getFilter("att_value_num_3").setVisible(true);
									// Bubble sort by description, ascending, swapping elements
									// inside the list that getGroups returned; pairs with a null
									// group or null description are never swapped. OFICINA leaves
									// the query code at 0, so these groups are the only options.
									group=(ArrayList)this.getGroups();
									for (int z = 0; z < group.size(); z++) {
										for (int x = 0; x < group.size()-1; x++) {
											if(group.get(x) != null && group.get(x + 1) != null && group.get(x).getDescription()!=null && group.get(x+1).getDescription()!=null && group.get(x).getDescription().compareTo(group.get(x + 1).getDescription()) > 0){
												Group temp = group.get(x);
							    				group.set(x,group.get(x+1));
							    				group.set(x+1, temp);
											}
										}
									}
									// A blank first option lets the user leave the filter unset;
									// groups outside the hierarchy or with an empty description
									// are not offered.
									filtro.addPossibleValues(new PossibleValue("", ""));
									for (int j = 0; j < group.size(); j++) {
										if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(this, group.get(j)) && group.get(j).getDescription() != null && !group.get(j).getDescription().equals(""))
											filtro.addPossibleValues(new PossibleValue(group.get(j).getName(), group.get(j).getDescription()));
									}
								}
								else if (nombreTitular.equals("USUARIO")) {
									// On the numbered actuaciones query the USUARIO case keeps the
									// current visibility of both filters.
									if(!query.getName().equalsIgnoreCase("CONSULTA_ACTUACIONES_NUMERADAS")){
										query.getFilter("nombrepfj").setVisible(false);
										query.getFilter("nombrepfj").setValue("");
										query.getFilter("att_value_num_3").setVisible(true);
									}
									if(Integer.parseInt(strValue) >=  Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue())
									{
										strParametro = strValue;
										intTipoConsulta = 1;
									}else{								
										// A null or empty prefix leaves the code at 0 and no query
										// runs; a prefix starting with BD_ selects code 3, the
										// environment-wide query, and any other selects code 2,
										// the query by prefix.
										strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue,envId);
										if (strParametro != null && !strParametro.equalsIgnoreCase(""))	{
											if (!strParametro.startsWith("BD_"))
											{
												intTipoConsulta = 2;
											}
											else{
												intTipoConsulta = 3;
											}
										}
									}
								} else if (nombreTitular.equals("PERSONA FÍSICA") || nombreTitular.equals("PERSONA JURÍDICA")) {
									query.getFilter("nombrepfj").setVisible(true);
									query.getFilter("att_value_num_3").setVisible(false);
									query.getFilter("att_value_num_3").setValue("");
								} else {
									query.getFilter("nombrepfj").setVisible(false);
									query.getFilter("nombrepfj").setValue("");
									query.getFilter("att_value_num_3").setVisible(true);	
									// Any other holder name loads entities related to that holder;
									// each "name#id" entry is split at '#' into an option with the
									// id as value and the name as label.
									String prefijo = oUtil.cargarRelacionTitulares(conn, nombreTitular, envId);
									ArrayList<String> orgs = obtenerDatos(conn, prefijo, envId);
									filtro.addPossibleValues(new PossibleValue("", ""));
									for (int j = 0; j < orgs.size(); j++) {
										String id = orgs.get(j).split("#")[1];
										String nom = orgs.get(j).split("#")[0];
										filtro.addPossibleValues(new PossibleValue(id, nom));
									}
								}
							}
						}
						// The query replaces every option added above, including the blank one.
						if (intTipoConsulta >0){
							cargarComboSubTitulares(filtro, intTipoConsulta, strParametro,conn,this.getCurrentEnvironmentId());
						}
					}
					}
			}
		}
	}
	
	/**
	 * Same choice of query code as cargarSubTitulares, for the TITULAR and SUBTITULAR filters.
	 * TITULAR holds the code as text, so non-numeric text throws NumberFormatException. SUBTITULAR
	 * is cleared here, before its options are appended.
	 */
	private void cargarSubTitularesNotas(Query query,Connection conn, int envId) throws BusClassException {
		int intTipoConsulta = 0;
		Util oUtil = new Util();
    	DecimalFormat oDF = new DecimalFormat("0");
		String strParametro = "";
		if(query.getFilter("TITULAR").getValue()!=null){
			Double dblValue = Double.valueOf((String)query.getFilter("TITULAR").getValue());
			Filter filtro = query.getFilter("SUBTITULAR");
			filtro.setPossibleValues(new ArrayList<PossibleValue>());
			if(dblValue!=null){
				String strValue = oDF.format(dblValue);
				if (!strValue.equalsIgnoreCase(""))
				{
					if(Integer.parseInt(strValue) >=  Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue())
					{
						strParametro = strValue;
						intTipoConsulta = 1;
			    	}
			    	else
			    	{
						strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue,envId);
						if (strParametro != null && !strParametro.equalsIgnoreCase(""))	{
							if (!strParametro.startsWith("BD_"))
							{
								intTipoConsulta = 2;
							}
							else{
								intTipoConsulta = 3;
							}
						}
					}
				}
				
				if (intTipoConsulta >0){
					cargarComboSubTitularesNotas(filtro, intTipoConsulta, strParametro,conn,envId);
				}
			}
		}	
	}

	/**
	 * Query code 1 runs the view query bound to the code as an int; code 2 runs the prefix query
	 * bound to the prefix and the environment; any other code runs the funcionario query bound
	 * only to the environment. Each row adds an option from idins (value) and nom (label).
	 */
	private void cargarComboSubTitulares(Filter pFiltro, int pTipoConsulta, String pParametro,Connection conn, int envId) throws BusClassException 
	{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql;
	
		switch (pTipoConsulta)
	    {
	      case 1:	
	        sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
	        break;
	      case 2:
	        sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
	        break;
	      default:
	    	sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
	        break;
	    }	
		
		try
		{			
			pst = conn.prepareStatement(sql);
			
			switch (pTipoConsulta)
		    {
		      case 1:
					pst.setInt(1, Integer.parseInt(pParametro));
		        break;
		      case 2:
					pst.setString(1, pParametro);
					pst.setInt(2, envId);
		        break;
		      default:
		    	pst.setInt(1, envId);
		        break;
		    }
			rst = pst.executeQuery();			
			
			int i = 0;
			// The options are cleared only after the query has run, so a failure in prepare or
			// execute leaves the previous options in place.
			pFiltro.setPossibleValues(new ArrayList<PossibleValue>());
			while (rst.next()) 
			{
				i = i + 1;
				pFiltro.addPossibleValues(new PossibleValue(rst.getString("idins"), rst.getString("nom")));
			}	
		} catch (SQLException exSQL) { throw new BusClassException(exSQL);
		}catch (Exception ex) { throw new BusClassException(ex);
		} finally {
			// Only the statement and result set are released; the caller still owns the
			// connection.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Unlike cargarComboSubTitulares, this appends without clearing, relying on the caller having
	 * emptied the filter.
	 */
	private void cargarComboSubTitularesNotas(Filter pFiltro, int pTipoConsulta, String pParametro,Connection conn, int envId) throws BusClassException 
	{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql;
	
		switch (pTipoConsulta)
	    {
	      case 1:	
	        sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
	        break;
	      case 2:
	        sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
	        break;
	      default:
	    	sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
	        break;
	    }	
		
		try
		{			
			pst = conn.prepareStatement(sql);
			
			switch (pTipoConsulta)
		    {
		      case 1:
					pst.setInt(1, Integer.parseInt(pParametro));
		        break;
		      case 2:
					pst.setString(1, pParametro);
					pst.setInt(2, envId);
		        break;
		      default:
		    	pst.setInt(1, envId);
		        break;
		    }
			rst = pst.executeQuery();			
			
			while (rst.next()) 
			{
				pFiltro.addPossibleValues(new PossibleValue(rst.getString("idins"), rst.getString("nom")));
			}	
		} catch (SQLException exSQL) { throw new BusClassException(exSQL);
		}catch (Exception ex) { throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * ATT_VALUE_NUM_8 is always emptied, even when no dependency is chosen. A dependency value
	 * such as "12.0" becomes "12", then goes through formatearStringNumerico to get the group name
	 * whose areas become options (name as value, description as label).
	 */
	public void cargarAreas(Query query) throws BusClassException
	{
		try {
			Filter filtroDependencia = query.getFilter("ATT_VALUE_NUM_5");
			Filter filtroArea = query.getFilter("ATT_VALUE_NUM_8");
			filtroArea.setPossibleValues(new ArrayList<PossibleValue>());
			if(filtroDependencia!=null && !filtroDependencia.getValueAsString().equals("")){
				String dep = filtroDependencia.getValueAsString();
				DecimalFormat oDF = new DecimalFormat("0");
				dep = oDF.format(Double.parseDouble(dep));
				dep = new Util().formatearStringNumerico(dep);			
				Group grpDep = this.getGroup(dep);
				Collection colGrp = new Util().getAreas(this, grpDep);
				if (colGrp != null)
				{
					Iterator ite = colGrp.iterator();
					Group grupo = null;
					while (ite.hasNext())
					{
						grupo = (Group) ite.next();
						filtroArea.addPossibleValues(new PossibleValue(grupo.getName(), grupo.getDescription()));
					}
				}
			}			
		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Returns one "NOM#id" string per row, so the label X with id 17 becomes "X#17"; a null column
	 * shows up as the text "null".
	 */
	public ArrayList obtenerDatos(Connection conn, String prefijo, int envId) throws BusClassException
	{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_OBTENER_DATOS_INST_ENTIDAD_CARGAR_GRILLA_TITULARES;
		try 
		{
			pst = conn.prepareStatement(sql);
			pst.setString(1, prefijo);
			pst.setInt(2, envId);
			rst = pst.executeQuery();			
			ArrayList<String> organismos=new ArrayList<String>();
			while (rst.next()){
				organismos.add(rst.getString("NOM")+"#"+ rst.getString("id"));
			}
			return organismos;
		} catch (SQLException exSQL) { throw new BusClassException(exSQL);
		}catch (Exception ex) { throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
