/*
 * Loads one pending expediente from the migration tables into the current form so it can be
 * reviewed before migrating. executeClass reads the number from NUM_EXP_STR and fetches the main
 * row. If the row exists, it fills the header fields, the titulares grid from the titulares table
 * and the acordonados grid from mig_vinculos, in that order; all three lookups use that same
 * number. If no row comes back, two more queries on mig_expedientes and mig_resultado decide which
 * message to show. Each helper opens its own statements on getCurrentConnection(), passes them to
 * DBConnectionLocal.closeRecursos in a finally block, and appends any error to the shared log
 * field before wrapping it in a BusClassException.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.ibm.icu.text.SimpleDateFormat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

//Carga desde el formulario datos del expediente migrar a la entidad señalada

public class CargarDatosExpMigDesdeFrm extends ApiaAbstractClass{


	/**
	 * Set to an empty string here and not changed by any method shown in this class.
	 */
	String ultimoExpedientePadreProcesado = "";
	String ultimoExpedienteHijoProcesado = "";
	/**
	 * Collects the SQL text of the main lookup and the error messages from the helpers, and keeps
	 * growing for as long as this instance lives.
	 */
	String log = "";

	/**
	 * Fills the form with the expediente whose NUM_EXP_STR is on the current entity, but only when
	 * MIG_EXPEDIENTES has it and MIG_RESULTADO does not. Otherwise it reports why it cannot be
	 * migrated. The outer catch reports every failure to the user with a message; fields already
	 * filled stay filled.
	 */
	@Override
	protected void executeClass() throws BusClassException { 
		try {

			Form form = getCurrentForm();

			// With the limit at 1 and the WHERE clause fixed to a single number, datos holds
			// either zero or one element, so datos.get(0) below is the only row.
			int limite = 1; //cantidad de registros a tomar de la tabla MIG_EXPEDIENTES
			String numExpedienteAmigrar = getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();

			ArrayList<DatosExpedientes> datos = obtenerDatosDeTablaMigExpedientesPorExpediente(this, limite, numExpedienteAmigrar);
			if(datos.size() > 0) {


				Field fieldBotonMigrar = form.getField("BtnMigrar");
				fieldBotonMigrar.setProperty(31, false);

				//Inicio-Datos del expediente
				int propiedadTexto = 6;
				Field fieldTituloDatosExpediente = form.getField("LBL_TITULO_DATOS_EXP");
				fieldTituloDatosExpediente.setProperty(propiedadTexto, "Datos expediente:");

				Attribute attAsunto = getCurrentEntity().getAttribute("ASUNTO_MIGRACION_STR");
				Field fieldAsunto = form.getFieldByAttributeName("ASUNTO_MIGRACION_STR");
				fieldAsunto.setProperty(2, true);
				fieldAsunto.setProperty(31, false );
				attAsunto.setValue(datos.get(0).getAsunto());

				Attribute attFechaCreacion = getCurrentEntity().getAttribute("FECHA_CREACION_DATE");
				Field fieldFecha = form.getFieldByAttributeName("FECHA_CREACION_DATE");
				fieldFecha.setProperty(2, true);
				fieldFecha.setProperty(31, false);
				// This is the ICU SimpleDateFormat, not java.text. A fechacreacion string that
				// doesn't match yyyy-MM-dd throws ParseException, which the outer catch turns into
				// a message after the asunto has already been set.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
			    String dia = datos.get(0).getFechaCreacion();
			    Date date = formatter.parse(dia);
			    attFechaCreacion.setValue(date);
			    //Fin-Datos del expediente
			    
			    //Inicio-Titulares
			    ArrayList<DatosTitulares> aDT = obtenerDatosDeTablaMigTitulares(this,numExpedienteAmigrar);	        
				
				Attribute attTipoTitulares = getCurrentEntity().getAttribute("TITULARES_TIPO_STR");
				Field fieldGrillaTitulares = form.getField("GRD_DATOS_TITULARES");
				fieldGrillaTitulares.setProperty(2, true);
				fieldGrillaTitulares.setProperty(31, false );
				Attribute attTitularTitulares = getCurrentEntity().getAttribute("TITULARES_TITULAR_STR");
				Attribute attTipoDocTitulares = getCurrentEntity().getAttribute("TITULARES_TIPO_DOC_STR");
				Attribute attNumDocTitulares = getCurrentEntity().getAttribute("TITULARES_NUM_DOC_INT");
				Attribute attNombreTitulares = getCurrentEntity().getAttribute("TITULARES_NOMBRE");
				Attribute attDirTitulares = getCurrentEntity().getAttribute("TITULARES_DIR_REAL");
				Attribute attDomicilioTitulares = getCurrentEntity().getAttribute("TITULARES_DOMICILIO_CON");
				Attribute attTelTitulares = getCurrentEntity().getAttribute("TITULARES_TELEFONO_INT");
				Attribute attEmailTitulares = getCurrentEntity().getAttribute("TITULARES_EMAIL_STR");
				Attribute attRazonTitulares = getCurrentEntity().getAttribute("TITULARES_RAZON_SOCIAL_STR");

				// Row i of every titulares grid attribute comes from element i of aDT, so all ten
				// columns stay aligned row by row.
				for(int i = 0; i < aDT.size(); i++) {
					attTipoTitulares.setValue(aDT.get(i).getTipo(),i);
					attTitularTitulares.setValue(aDT.get(i).getTitular(),i);
					attTipoDocTitulares.setValue(aDT.get(i).getTipodocumento(),i);
					attNumDocTitulares.setValue(aDT.get(i).getNrodocumento(),i);
					attNombreTitulares.setValue(aDT.get(i).getNombre(),i);
					attDirTitulares.setValue((aDT.get(i).getDireccionreal()),i);
					attDomicilioTitulares.setValue(aDT.get(i).getDomicilioconstituido(),i);
					// An empty telefono leaves that grid cell unset. A null telefono or a
					// non-numeric one throws, stops the loop and ends in the outer catch with the
					// earlier rows already filled.
					if(!aDT.get(i).getTelefono().equals("")) {
						attTelTitulares.setValue(Double.parseDouble(aDT.get(i).getTelefono()),i);

					}
					attEmailTitulares.setValue(aDT.get(i).getEmail(),i);
					attRazonTitulares.setValue((aDT.get(i).getRazonsocial()),i);
				}
			    
				//Fin-Titulares

				//Inicio-Acordonados

				Field fieldGrillaAcordonados = form.getField("GRD_DATOS_ACORDONADOS");
				fieldGrillaAcordonados.setProperty(2, true);
				fieldGrillaAcordonados.setProperty(31, false);


				ArrayList<DatosVinculacion> aVIN = null;

				aVIN = obtenerArbolExpedienteDeTablaMigVinculo(this,numExpedienteAmigrar);

				Attribute attHijoAcord = getCurrentEntity().getAttribute("ACORD_HIJO_STR");
				Attribute attTipoVinculoAcord = getCurrentEntity().getAttribute("ACORD_TIPO_VINCULO_STR");

				//solo los vinculos de tipo "2" ocupan fila en la grilla; restador compacta los indices
				int restador = 0;
				// Example: tipos "1","2","2" give i=0 skipped (restador 1), i=1 written to row 0,
				// i=2 written to row 1, so the grid has no gaps.
				for(int i = 0; i < aVIN.size(); i++) {
					if(aVIN.get(i).getTipoVinculo().equals("2")) {
						
						attHijoAcord.setValue(aVIN.get(i).getNroExpHijo(),i-restador);
						attTipoVinculoAcord.setValue("Acordonado",i-restador);
					}else {
						restador++;
					}
				}
				
				//Fin-Acordonados
			    
				//Inicio-Oficina
				
				Attribute attOficina = getCurrentEntity().getAttribute("MIGRACION_OFICINA_STR");
				Field fieldOficina = form.getFieldByAttributeName("MIGRACION_OFICINA_STR");
				fieldOficina.setProperty(2, true);
				fieldOficina.setProperty(31, false );
				String nombreOf = "";
				// If the office lookup fails for any reason, the field gets an empty name instead
				// of aborting the whole load.
				try {
					nombreOf = getGroup(datos.get(0).getOficinaActual()).getDescription();
				}catch(Exception e) {
					nombreOf = "";
				}
				attOficina.setValue(nombreOf);
				
				Attribute attEstado = getCurrentEntity().getAttribute("MIGRACION_ESTADO_STR");
				Field fieldEstado = form.getFieldByAttributeName("MIGRACION_ESTADO_STR");
				fieldEstado.setProperty(2, true);
				fieldEstado.setProperty(31, false );
				attEstado.setValue(datos.get(0).getEstado());
				
				Attribute attUsuario = getCurrentEntity().getAttribute("MIGRACION_USU_ACTUAL");
				Field fieldUsuario = form.getFieldByAttributeName("MIGRACION_USU_ACTUAL");
				fieldUsuario.setProperty(2, true);
				fieldUsuario.setProperty(31, false );
				attUsuario.setValue(datos.get(0).getUsuarioDestinoPase());
				
				//Fin-Oficina

			}else { //FALSO SI NO SE ENCUENTRA EN TABLA MIG_EXPEDIENTES

				// Reaching here means the join query found no unmigrated row. So a row in
				// mig_expedientes implies a matching row in mig_resultado, and conExito then
				// decides between the success and error messages.
				if(fueProcesado(this,numExpedienteAmigrar))
					if(conExito(this,numExpedienteAmigrar))	
						addMessage("El expediente ingresado fue migrado con éxito anteriormente");
					else
						addMessage("El expediente ingresado fue migrado con error anteriormente");
				else 
					addMessage("El expediente ingresado no esta disponible para ser migrado");
			}
		}catch(Exception e) {
			// The message is logged at debug level and shown to the user; nothing is rethrown.
			LogDocumentum.debug(e.getMessage());
			addMessage("No se pudieron cargar los datos del expediente: " + e.getMessage());
		}
	}

	/**
	 * Returns true when mig_expedientes has at least one row with this number, whatever its
	 * migration state. count(*) always returns exactly one row, so the loop runs once.
	 */
	private boolean fueProcesado(ApiaAbstractClass aac,String numExpedienteAmigrar) throws BusClassException {

		Connection conn = aac.getCurrentConnection();
	    String sql = null;
	    PreparedStatement pst = null;
	    ResultSet rst = null;

	    boolean fueProcesado = false;
	    try {

	        sql = "SELECT count(*) as cantidadRegistros from mig_expedientes where nroexpediente= ?";

	        pst = conn.prepareStatement(sql);
	        pst.setString(1,numExpedienteAmigrar);
	        rst = pst.executeQuery();
	        while (rst.next()) {
	            if(rst.getInt("cantidadRegistros") > 0){
	            	fueProcesado = true;
	            }
	        }
	    } catch (Exception ex) {
	        // The message names a different method, so searching the log by method name will not
	        // find this one.
	        log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
	        throw new BusClassException(ex);
	    }  finally {
	        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
	    }
	    return fueProcesado;
	    
		
	}
	
	/**
	 * Returns true when at least one mig_resultado row for this number has estado 'PROCESADO'. Any
	 * number of matching rows gives the same result.
	 */
	private boolean conExito(ApiaAbstractClass aac,String numExpedienteAmigrar) throws BusClassException {

		Connection conn = aac.getCurrentConnection();
	    String sql = null;
	    PreparedStatement pst = null;
	    ResultSet rst = null;

	    boolean conExito = false;
	    try {

	        sql = "SELECT * from mig_resultado where nro_expediente= ? and estado = 'PROCESADO'";

	        pst = conn.prepareStatement(sql);
	        pst.setString(1,numExpedienteAmigrar);
	        rst = pst.executeQuery();
	        while (rst.next()) {
	           
	            	conExito = true;
	       
	        }
	    } catch (Exception ex) {
	        log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
	        throw new BusClassException(ex);
	    }  finally {
	        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
	    }
	    return conExito;
	    
		
	}

	/**
	 * Obtiene de la tabla MIG_EXPEDIENTES los datos del expediente indicado, si aun no figura en MIG_RESULTADO.
	 *
	 * @param aac instancia de ApiaAbstractClass
	 * @param limite Int que limita la cantidad de registros a traer.
	 * @param numExpedienteAmigrar numero del expediente a buscar.
	 *
	 * @return Arraylist de objetos (DatosExpedientes) con los campos obtenidos.
	 * @throws BusClassException
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpediente(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar) throws BusClassException {
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();

		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			// The LEFT OUTER JOIN with "mr.nro_expediente is null" keeps only expedientes that
			// have no row in mig_resultado. A number that has already been migrated, with any
			// outcome, therefore yields an empty list.
			sql = 
					"SELECT nroexpediente as nroexpediente, asunto as asunto, tipoexpediente as tipoexpediente, "
					+"fechacreacion as fechacreacion, nrooficinacreadora as nrooficinacreadora, usuariocreador as usuariocreador, "
					+"nrooficinaactual as nrooficinaactual, usuarioActual as usuarioActual, me.estado as estado, "
					+"organismoexterno as organismoexterno, nododistribucion as nododistribucion, confidencialidad as confidencialidad, "
					+"prioridad as prioridad, urgencia as urgencia, nodo as nodo,clasificacion as clasificacion "
					+"FROM mig_expedientes me "
					+"LEFT OUTER JOIN mig_resultado mr ON mr.nro_expediente = nroexpediente "
					+"where me.nroexpediente= ? and "
					+"mr.nro_expediente is null order by me.urgencia, me.nroexpediente limit ?";

			// The SQL text is appended to log on every call, before it runs.
			this.log += "sql:"+sql;
			pst = conn.prepareStatement(sql);
			pst.setString(1,numExpedienteAmigrar);
			pst.setInt(2, limite);
			rst = pst.executeQuery();
			while (rst.next()) {
				DatosExpedientes dE = new DatosExpedientes();
				dE.setAsunto(rst.getString("asunto"));
				dE.setConfidencialidad(rst.getString("confidencialidad"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				// The destination office of the pase is filled from the same current-office
				// column, so both values are always equal.
				dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
				dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
				dE.setPrioridad(rst.getString("prioridad"));
				dE.setTipoExpediente(rst.getString("tipoexpediente"));
				dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
				dE.setEstado(rst.getString("estado"));
				dE.setNodoArchivador(rst.getString("nododistribucion"));
				dE.setNroExpediente(rst.getString("nroexpediente"));
				dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
				// fechacreacion is read as text. executeClass expects it in yyyy-MM-dd form.
				dE.setFechaCreacion(rst.getString("fechacreacion"));



				datosExpedientes.add(dE);
			}
		} catch (Exception ex) {
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}  finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return datosExpedientes;
	}

//Obtiene de la tabla de titulares de migracion los titulares del expediente indicado

private ArrayList<DatosTitulares> obtenerDatosDeTablaMigTitulares(ApiaAbstractClass aac,String nroExpediente) throws BusClassException {
	

	
	// Runs a check query first and reads titulares only if it returns a row. Otherwise the list
	// comes back empty and the grid is left untouched.
	ArrayList<DatosTitulares> datosTitulares = new ArrayList<DatosTitulares>();

	Connection conn = aac.getCurrentConnection();

	String sql1 = SQL.SQL_EXISTE_TABLA_MIG_TUTORIAL;
	String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES;

	PreparedStatement pst1 = null;
	ResultSet rst1 = null;
	PreparedStatement pst2 = null;
	ResultSet rst2 = null;

	try {

		pst1 = conn.prepareStatement(sql1);

		rst1 = pst1.executeQuery();
		// Only whether a first row exists matters here; its content is not read.
		if(rst1.next()){ //existe la tabla


			pst2 = conn.prepareStatement(sql2);
			// The single parameter of the titulares query is the expediente number.
			pst2.setString(1,nroExpediente);
			rst2 = pst2.executeQuery();
			while (rst2.next()) {
				
		    	DatosTitulares dT = new DatosTitulares();
				dT.setNroexpediente(rst2.getString("nroexpediente"));
				dT.setTipo(rst2.getString("tipo"));
				dT.setTitular(rst2.getString("titular"));
				dT.setTipodocumento(rst2.getString("tipodocumento"));
				dT.setNrodocumento(rst2.getString("nrodocumento"));
				dT.setNombre(rst2.getString("nombre"));
				dT.setDireccionreal(rst2.getString("direccionreal"));
				dT.setDomicilioconstituido(rst2.getString("domicilioconstituido"));
				dT.setTelefono(rst2.getString("telefono"));
				dT.setEmail(rst2.getString("email"));
				dT.setRazonsocial(rst2.getString("razonsocial"));

				datosTitulares.add(dT);
			}
		}
		} catch (Exception ex) {
			log += "Error en metodo 'obtenerDatosTablaMigTitulares'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		} finally {
			// Both statement and result pairs are handed to closeRecursos. pst2 and rst2 are still
			// null when the check query returned no row.
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
		
	

	return datosTitulares;
}




/**
 * Returns the links whose parent is numExpPadre, with every tipovinculo included. executeClass
 * filters them by type afterwards.
 */
private ArrayList<DatosVinculacion> obtenerArbolExpedienteDeTablaMigVinculo(ApiaAbstractClass aac, String numExpPadre) throws BusClassException {
	ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();

	Connection conn = aac.getCurrentConnection();
	String sql = null;
	PreparedStatement pst2 = null;
	ResultSet rst2 = null;

	// The two row-value NOT IN clauses drop parent/child pairs already stored as 'VIN' entity
	// instances or already listed in mig_resultado_vinculos, so only links still to migrate are
	// returned.
	sql =
			"SELECT nroexppadre as nroexppadre, nroexphijo as nroexphijo, tipovinculo as tipovinculo "
					+"FROM mig_vinculos "
					+"WHERE ((nroexppadre,nroexphijo) not in (select att_value_1, att_value_2 from bus_ent_instance where bus_ent_inst_name_pre = 'VIN')) "
					+"AND ((nroexppadre,nroexphijo) not in (select nro_expediente_padre, nro_expediente_hijo from mig_resultado_vinculos)) "
					+"and nroexppadre = ?";


	try {
		pst2 = conn.prepareStatement(sql);
		pst2.setString(1,numExpPadre);
		rst2 = pst2.executeQuery();
		

		while (rst2.next()) {
			DatosVinculacion dH = new DatosVinculacion();
			dH.setNroExpPadre(rst2.getString("nroexppadre"));
			dH.setNroExpHijo(rst2.getString("nroexphijo"));
			dH.setTipoVinculo(rst2.getString("tipovinculo"));
			datosVinculos.add(dH);
		}
	} catch (Exception ex) {
		log += "Error en metodo 'obtenerDatosTablaMigVinculo'. " + ex.getMessage() + " \r\n";
		throw new BusClassException(ex);
	} finally {
		DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
	}

	return datosVinculos;
}






}
