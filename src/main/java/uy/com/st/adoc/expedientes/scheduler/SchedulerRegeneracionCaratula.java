/*
 * Regenerates the cover PDF ("carátula") of case files as a scheduled Apia business class.
 * executeClass reads its parameters, then either regenerates the numbers given in
 * NUMEROS_EXPEDIENTES, or, in VINCULADOS mode, fetches child numbers and then parent numbers from
 * queries picked by the forced and error flags. Each number is resolved to an ENT_EXP entity and
 * passed to generarCaratula. In VINCULADOS mode a processed number is then marked through
 * updateEstadoHijo or updateEstadoPadre and recorded by insertarExpedienteEstado. Progress text
 * builds up in the log field throughout the run and is appended to a file only at the end.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Vinculados;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.migracionNueva.DatosExpedientes;

/**
 * Relies on inherited engine methods for parameters (getParameter), the current connection, the
 * environment id and entity lookup (getEntity), so it only works when run inside the Apia engine.
 */
public class SchedulerRegeneracionCaratula extends ApiaAbstractClass {

	String ExpedienteProcesado = "";
	
	//Variable para escribir el log a medida que se va procesando los expedientes.
	String log = "";
	
	/**
	 * Entry point invoked by the engine. The mode is matched case-insensitively. Any
	 * FORMA_DE_EJECUCION other than POR_EXPEDIENTE or VINCULADOS skips all regeneration, but the
	 * run still reaches the final block that writes the log and commits.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		
		log += "---------------------------------------------------------------------- \r\n";
		log += "Comenzando regeneración de caratulas. Ejecución de fecha: '" + new Date() + "' \r\n";
		log += "---------------------------------------------------------------------- \r\n";
		log += " \r\n";
		
		// Both lists start empty, so if no fetch branch below matches the flag values, the
		// processing loops run zero times.
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		ArrayList<Vinculados> datosExpedientesHijos = new ArrayList<Vinculados>();
		
		// The empty defaults matter: a parameter that could not be read stays "", and "" matches
		// none of the modes or flag values tested later.
		String formaEjecucion = "";
		String valores = "";
		String vinPadre = "";
		String vinHijo = "";
		int limite = 0;
		String regeneracionForzosa = "";
		String procesado_con_error = "";
		
		String numExp = null;
		String numExpHijo = null;
		Entity entidad = null;
		
		Connection conn = getCurrentConnection();
		
		try
		{
			formaEjecucion = this.getParameter("FORMA_DE_EJECUCION").getValueAsString();
			valores = this.getParameter("NUMEROS_EXPEDIENTES").getValueAsString();
			vinPadre = this.getParameter("VINCULADO_PADRE").getValueAsString();
			vinHijo = this.getParameter("VINCULADO_HIJO").getValueAsString();
			// Integer.valueOf throws NumberFormatException for text such as "abc". The catch below
			// then leaves REGENERACION_FORZOSA and PROCESADO_CON_ERROR at "", while the earlier
			// parameters keep the values already read.
			limite = Integer.valueOf(this.getParameter("VINCULADO_LIMITE").getValueAsString());
			regeneracionForzosa = this.getParameter("REGENERACION_FORZOSA").getValueAsString();
			procesado_con_error = this.getParameter("PROCESADO_CON_ERROR").getValueAsString();
			
			log += "---------------------------------------------------------------------- \r\n";
			log += "Se recibieron los parámetros en forma correcta. \r\n";
			log += "---------------------------------------------------------------------- \r\n";
		}
		catch(Exception e)
		{
			log += " \r\n";
			log += "Los parámetros NO se recibieron correctamente.\r\n";
			log += " \r\n";
			log += "---------------------------------------------------------------------- \r\n";
			log += "---------------------------------------------------------------------- \r\n";
		}
		
		//Forma de ejecución "POR_EXPEDIENTE"
		if(formaEjecucion.equalsIgnoreCase("POR_EXPEDIENTE"))
		{
			log += "---------------------------------------------------------------------- \r\n";
			log += "Forma de ejecución: POR_EXPEDIENTE \r\n";
			log += "---------------------------------------------------------------------- \r\n";
			
			// A list is recognised only by the ";" separator. split drops trailing empty strings,
			// so "A;B;" yields ["A","B"], while "A;;B" yields an empty middle element that is
			// looked up as a number.
			if(valores.contains(";"))
			{
				String[] arreglo = valores.split(";");
				
				log += "Se regenerará la caratula de los siguientes expedientes: ('" + valores + "') \r\n";
				log += "-------------------------------------------------------------------------- \r\n";
				
				//Proceso de regeneración de caratulas.
				int cont = 0;
				
				for (String s : arreglo) 
				{
					if(cont > arreglo.length)
						break;
					else
					{
						numExp = s;
						
						log += "Regenerando caratula de expediente: " + numExp + ". \r\n";
											
						// A result of 0 is treated as "no such case file". In this loop such a
						// number gets no success line and no status row, and the loop moves on.
						int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, numExp, getCurrentEnvironmentId());
						
						if (idEntidad != 0) 
						{
							// Loads the ENT_EXP entity by its numeric id. The same entidad
							// variable is reused for every number in the run.
							entidad = getEntity("ENT_EXP", idEntidad, null);
							
							generarCaratula(this, entidad);
							
							log += "Caratula regenerada con exito para expediente: " + numExp +". \r\n";
							log += "--------------------------------------------------------------- \r\n";
						}

						cont++;
					}
				}
				
				log += " \r\n";
				log += "Se realizo la regeneración de manera existosa. Finalizado en: '" + new Date() + "' \r\n";
				log += " \r\n";
				log += "---------------------------------------------------------------------------------- \r\n";
			}
			else //Procesa para un sólo expediente.
			{
				// Without a ";" the whole parameter string is used as one number, with no
				// trimming, so surrounding spaces become part of the lookup key.
				numExp = valores;
				
				log += "Renerando carátula de expediente: " + numExp + ". \r\n";
				log += " \r\n";
				
				int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, numExp, getCurrentEnvironmentId());
			
				if (idEntidad != 0)
				{
					entidad = getEntity("ENT_EXP", idEntidad, null);
					generarCaratula(this, entidad);
				}
				else
				{
					log += "El expediente ingresado: " + numExp + " no existe en el sistema.";
					log += " \r\n";
				}
				
				log += "Carátula regenerada con exito para expediente: " + numExp + ". \r\n";
				log += " \r\n";
				log += "---------------------------------------------------------------------------------- \r\n";
				log += "Se realizo la regeneración de manera existosa. Finalizado en: '" + new Date() + "'  \r\n";
				log += "---------------------------------------------------------------------------------- \r\n";
			}
		}
		else if(formaEjecucion.equalsIgnoreCase("VINCULADOS")) //Forma de ejecución "VINCULADOS"
		{
			log += "---------------------------------------------------------------------------------- \r\n";
			log += "FORMA DE EJECUCIÓN: " + formaEjecucion + ". \r\n";
			log += "---------------------------------------------------------------------------------- \r\n";
			
			// Children are handled before parents when both flags are "true". Each side has its
			// own try, so a failure that aborts the child pass does not prevent the parent pass.
			if(vinHijo.equalsIgnoreCase("true"))
			{
				try
				{					
					// Holds the numbers regenerated successfully in this run. The fetch below
					// picks the forced query only when the error flag is "false", and the error
					// flag "true" overrides the forced flag. Any other combination, such as both
					// flags "", leaves the list empty.
					ArrayList<String> ExpRegenerados = new ArrayList <String>();

					//Obtiene los datos de los expedientes PADRES / HIJOS forzosos.
					if((regeneracionForzosa.equalsIgnoreCase("true")) && (procesado_con_error.equalsIgnoreCase("false")))
						datosExpedientesHijos = this.obtenerDatosHijosForzosa(this, limite);
					//Obtiene los datos de los expedientes HIJOS.
					else if((regeneracionForzosa.equalsIgnoreCase("false")) && (procesado_con_error.equalsIgnoreCase("false")))
						datosExpedientesHijos = this.obtenerDatosHijos(this, limite);
					//Obtiene los datos de los expedientes HIJOS con error en el último procesamiento
					else if(procesado_con_error.equalsIgnoreCase("true"))
						datosExpedientesHijos = this.obtenerDatosHijosConError(this, limite);
					
					int cont2 = 0;
					
					// Rows are processed in the order the query returns them, each one yielding a
					// child number through getNroHijo.
					for(int i=0; (i < datosExpedientesHijos.size()) && (cont2 <= datosExpedientesHijos.size()); i++)
					{
						String numExpediente = datosExpedientesHijos.get(i).getNroHijo();
						numExpHijo = numExpediente;
						
						log += " \r\n";
						log += "Regenerando caratula de expediente hijo: " + numExpediente +". \r\n";
						
						// A number is skipped if it already succeeded earlier in this run, or if
						// the database check reports its cover as already regenerated. Example:
						// rows ["X","X"], where the first X succeeds and is added to
						// ExpRegenerados, so the second X only gets the "Regenerando" log line.
						if(!ExpRegenerados.contains(numExpediente) && !(ObtenerFueRegeneradaCaratulaHijos(numExpediente)))
						{
							int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, numExpediente, getCurrentEnvironmentId());
							
							try
							{
								// Throwing here sends a missing entity into the per-file catch, so
								// it is recorded as PROCESADO_CON_ERROR instead of ending the
								// child pass.
								if (idEntidad == 0)
									throw new BusClassException("No existe la entidad del expediente: " + numExpediente);
								
								if (idEntidad != 0) 
								{
									entidad = getEntity("ENT_EXP", idEntidad, null);					
								}

								generarCaratula(this, entidad);

								log += "Caratula regenerada con exito para expediente: " + numExpediente +". \r\n";
								
								//Actualiza el estado en la tabla mig_vinculos para el expediente hijo.
								updateEstadoHijo(numExpediente);
								log += "Actualizado estado del expediente en tabla mig_vinculos para el expediente: " +numExpediente+ ". \r\n";
								
								// The PROCESADO row is written only after generation and the
								// mig_vinculos update have both completed. A failure in either
								// step skips this and the number is not added to ExpRegenerados.
								insertarExpedienteEstado(conn, numExpediente, "PROCESADO", "Se regeneró la caratula exitosamente. (Expediente Hijo)");
								
								//Agrega el numero de expediente regenerado col de expedientes regenerados.
								ExpRegenerados.add(numExpediente);
								
								log += "Fin procesamiento expediente: " + numExpediente + ". \r\n";
								log += "---------------------------------------------------------------------------------------- \r\n";
								cont2++;
							}
							catch (Exception ex) 
							{
								// A per-file failure is logged and recorded, and then the loop
								// continues with the next row. If insertarExpedienteEstado itself
								// throws here, that exception escapes to the outer catch and ends
								// the child pass.
								LogDocumentum.error(ex.getMessage(), ex);
								
								log += " \r\n";
								log += "Ha ocurrido un error: "+ ex.getMessage() + ". \r\n";
								
								insertarExpedienteEstado(conn, numExpediente, "PROCESADO_CON_ERROR", ex.getMessage());
							}
				        }
					}
					
					log += "-------------------------------------------------------------------------------------------- \r\n";
					log += "Se realizo la regeneración de manera existosa. Finalizado en: '" + new Date() + "' \r\n";
					log += "-------------------------------------------------------------------------------------------- \r\n";
				}
				catch (Exception e) 
				{
					log += " \r\n";
					log += "Ha ocurrido un error: "+ e.getMessage() + ". \r\n";
					
					LogDocumentum.error(e.getMessage(), e);
					
					try 
					{
						// numExpHijo is the child number being processed, or null if the failure
						// happened before the first child was read.
						insertarExpedienteEstado(conn, numExpHijo, "PROCESADO_CON_ERROR", e.getMessage());
					} 
					catch (Exception e1) 
					{
						LogDocumentum.error(e1.getMessage(), e1);
					}
				}
			}
			
			// Parent pass, with the same flag-driven query choice as the child pass, but using the
			// parent queries and getNroPadre.
			if(vinPadre.equalsIgnoreCase("true"))
			{
				try
				{
					ArrayList<String> ExpPadresRegenerados = new ArrayList <String>();
					
					//Obtiene los datos de los expedientes PADRES forzosos.
					if((regeneracionForzosa.equalsIgnoreCase("true")) && (procesado_con_error.equalsIgnoreCase("false")))
						datosExpedientes = this.obtenerDatosForzoso(this, limite);
					//Obtiene los datos de los expedientes PADRES.
					else if((regeneracionForzosa.equalsIgnoreCase("false")) && (procesado_con_error.equalsIgnoreCase("false")))
						datosExpedientes = this.obtenerDatos(this, limite);
					//Obtiene los datos de los expedientes PADRES con error.
					else if(procesado_con_error.equalsIgnoreCase("true"))
						datosExpedientes = this.obtenerDatosConError(this, limite);
					
					int cont1 = 0;
					
					// Rows are processed in query order, each one yielding a parent number through
					// getNroPadre.
					for(int i=0; (i < datosExpedientes.size()) && (cont1 <= datosExpedientes.size()); i++)
					{						
						numExp = datosExpedientes.get(i).getNroPadre();
						
						log += "Regenerando caratula de expediente padre: " + numExp +". \r\n";
						
						// Same two-level skip as for children: the in-memory list for this run and
						// a database check through ObtenerFueRegeneradaCaratulaPadres.
						if(!ExpPadresRegenerados.contains(numExp) && !(ObtenerFueRegeneradaCaratulaPadres(numExp)))
						{
							int idEntidad = new HelperExpedientes().getNroEntidadByNroExp(conn, numExp, getCurrentEnvironmentId());
							
							try
							{
								if (idEntidad == 0)
									throw new BusClassException("No existe la entidad del expediente: " + numExp);
								
								if (idEntidad != 0) 
								{
									entidad = getEntity("ENT_EXP", idEntidad, null);					
								}
								
								generarCaratula(this, entidad);
								
								log += "Caratula regenerada con exito para expediente: " + numExp +". \r\n";
								
								updateEstadoPadre(numExp);
								log += "Actualizado estado del expediente en tabla mig_vinculos para el expediente: " +numExp+ ". \r\n";
								
								// Here the number is added to the list before the status insert. A
								// number whose PROCESADO insert fails is therefore still skipped
								// if it appears again later in this run. For children the order is
								// reversed.
								ExpPadresRegenerados.add(numExp);
								insertarExpedienteEstado(conn, numExp, "PROCESADO", "Se regeneró la caratula exitosamente. (Expediente Padre)");
																		
								log += "Fin procesamiento del expediente: " + numExp + ". \r\n";
								log += "------------------------------------------------------------------------------ \r\n";
								cont1++;
							}
							catch (Exception ex) 
							{
								LogDocumentum.error(ex.getMessage(), ex);
								
								log += " \r\n";
								log += "Ha ocurrido un error: "+ ex.getMessage() + ". \r\n";
								
								insertarExpedienteEstado(conn, numExp, "PROCESADO_CON_ERROR", ex.getMessage());
							}					
						}
					}
					
					log += "---------------------------------------------------------------------- \r\n";
					log += "Se realizó la regeneración de manera existosa. Finalizado en: '" + new Date() + "' \r\n";
					log += "---------------------------------------------------------------------- \r\n";
				}
				catch (Exception e)
				{
					log += " \r\n";
					log += "Ha ocurrido un error: "+ e.getMessage() + ". \r\n";
					
					try 
					{
						// In VINCULADOS mode numExp is set only inside the parent loop. If the
						// parent query itself failed, it is still null here; otherwise it holds
						// the last parent number read.
						insertarExpedienteEstado(conn, numExp, "PROCESADO_CON_ERROR", e.getMessage());
					} 
					catch (Exception e1) 
					{
						LogDocumentum.error(e1.getMessage(), e1);
					}
					
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		}
		
		// Final stage, reached in every mode: obtain an Apia connection, write the accumulated
		// log, then commit and close.
		DBConnection dbConn = null;
		
		try
		{
			dbConn = DBManagerUtil.getApiaConnection();
		}
		catch(DogmaException e1)
		{
			LogDocumentum.error(e1.getMessage(), e1);
		}
		
		// conn is rebound to a local connection built from dbConn. The commit and close below act
		// on this connection, not on the one used during processing.
		conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
		
		// escribirArchivoLog catches its own IOException, so the finally block runs the commit and
		// close in any case.
		try
		{
			//Escribe el log para el proceso de regeneración de caratulas. 
			escribirArchivoLog();
		}
		finally
		{		
			try 
			{	
				//Commit y Close conexiones.
				conn.commit();
				conn.close();
				dbConn.close();
			} 
			catch (SQLException e) 
			{
				// A SQLException from commit or close fails the run as a BusClassException. A
				// DogmaException from dbConn.close is only logged.
				throw new BusClassException(e.getMessage());
			} 
			catch (DogmaException e) 
			{
				LogDocumentum.error(e.getMessage(), e);
			}
		}
	}
		
	/**
	 * Updates the parent row for nroExp with SQL_UPDATE_ESTADO_REGENERACION_CARATULA_PADRE. It
	 * uses a connection obtained here rather than the caller's, and commits before returning. Any
	 * failure is wrapped in BusClassException, and both handles are released in finally.
	 */
	public static void updateEstadoPadre(String nroExp) throws BusClassException, DogmaException
	{
		DBConnection dbConn = null;
		Connection con = null;
		
		try
		{
			dbConn = DBManagerUtil.getApiaConnection();
			con = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			
			String sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_UPDATE_ESTADO_REGENERACION_CARATULA_PADRE;

			// The inner finally closes the statement even when execute throws, before the outer
			// catch wraps the error.
			PreparedStatement stat = con.prepareStatement(sql);
			try
			{
				stat.setString(1, nroExp);
				stat.execute();
			}
			finally
			{
				stat.close();
			}
			
			// The commit goes through dbConn, the wrapper from which con was derived, rather than
			// through con.
			dbConn.commit();	
		}
		catch(Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			if (dbConn != null) 
				dbConn.close();

			DBConnectionLocal.closeRecursos(null, con, null, null);
		}
		
	}
	
	/**
	 * Same pattern as updateEstadoPadre, using SQL_UPDATE_ESTADO_REGENERACION_CARATULA_HIJO.
	 */
	public static void updateEstadoHijo(String nroExp) throws BusClassException, DogmaException
	{		
		DBConnection dbConn = null;
		Connection con = null;
		
		try
		{
			dbConn = DBManagerUtil.getApiaConnection();
			con = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			
			String sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_UPDATE_ESTADO_REGENERACION_CARATULA_HIJO;

			PreparedStatement stat = con.prepareStatement(sql);
			try
			{
				stat.setString(1, nroExp);
				stat.execute();
			}
			finally
			{
				stat.close();
			}
			
			dbConn.commit();
		}
		catch(Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			if (dbConn != null) 
				dbConn.close();
			
			DBConnectionLocal.closeRecursos(null, con, null, null);
		}
	}
		
	/**
	 * Builds the cover data with HelperPDF and computes the full output path. It writes the PDF
	 * there, then attaches the file from that same path to the entity, named by obtenerNombrePdf
	 * and described as "Caratula Expediente". Exceptions propagate to the caller, whose catch
	 * decides whether the number is recorded as an error.
	 */
	public void generarCaratula(ApiaAbstractClass aac, Entity entidadActual) throws BusClassException
	{
		CaratulaExpedienteVo caratula = new HelperPDF().obtenerDatosCaratula(aac, entidadActual);
		GeneradorPdfCaratulaExpediente generador = new GeneradorPdfCaratulaExpediente();
		String nombreCompletoPdf = generador.obtenerNombreCompletoPdf(entidadActual);

		generador.generarPdfCaratula(caratula, nombreCompletoPdf, entidadActual, aac);
		new Util();

		//crear documento
		String nombreDestinoDoc = generador.obtenerNombrePdf(entidadActual);
		String pathDestinoDoc = nombreCompletoPdf;
		String descDestinoDoc = "Caratula Expediente";
		entidadActual.addDocument (pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);
	}
	
	/**
	 * Returns true when the query finds a row for the number, because the helper maps "no row" to
	 * "". A row whose nroexppadre equals "" also reads as not regenerated.
	 */
	private boolean ObtenerFueRegeneradaCaratulaPadres(String nroFormaDoc) throws BusClassException,Exception {

		Connection conn = this.getCurrentConnection();
		String id = ObtenerFueRegeneradaCaratulaPadre(conn,nroFormaDoc);
		
		if (id.equals("")) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Runs SQL_OBTENER_FUE_REGENERADA_CARATULA_PADRE against the caller's connection and returns
	 * the first row's nroexppadre, or "" when there is no row. Only the statement and result set
	 * are passed to closeRecursos; the connection is passed as null.
	 */
	private String ObtenerFueRegeneradaCaratulaPadre(Connection conn,String nroExp) throws Exception 
	{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_FUE_REGENERADA_CARATULA_PADRE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			rst = pst.executeQuery();

			if (rst.next()) 
			{
				return rst.getString("nroexppadre");
			} else 
				return "";
		} 
		catch (Exception ex) 
		{
			throw new Exception(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Child counterpart of ObtenerFueRegeneradaCaratulaPadres, with the same rule: only a
	 * non-empty result counts as already regenerated.
	 */
	private boolean ObtenerFueRegeneradaCaratulaHijos(String nroFormaDoc) throws BusClassException,Exception {

		Connection conn = this.getCurrentConnection();
		String id = ObtenerFueRegeneradaCaratulaHijo(conn,nroFormaDoc);
		
		if (id.equals("")) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Same as ObtenerFueRegeneradaCaratulaPadre, but reads column nroexphijo from
	 * SQL_OBTENER_FUE_REGENERADA_CARATULA_HIJO.
	 */
	private String ObtenerFueRegeneradaCaratulaHijo(Connection conn,String nroExp) throws Exception 
	{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_FUE_REGENERADA_CARATULA_HIJO;

			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			rst = pst.executeQuery();

			if (rst.next()) 
			{
				return rst.getString("nroexphijo");
			} else 
				return "";
		} 
		catch (Exception ex) 
		{
			throw new Exception(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
			
	/**
	*Devuelve lista con datos de los expedientes PADRES no procesados.
	*
	*@param aac
	*@param limite
	*@return ArrayList<Vinculados>
	*/
	private ArrayList<Vinculados> obtenerDatos(ApiaAbstractClass aac, int limite) throws BusClassException
	{		
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		Vinculados dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		int numParam = 1;
		
		try
		{
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_VINCULADOS;
			
			// The placeholder order depends on the engine. On SQL Server the limit is bound first
			// and the environment id second; on other engines it is the reverse. Example with
			// limite 50 and environment 3: SQL Server receives (50, 3), others receive (3, 50).
			if (ApiaParameters.Database.isEngineSqlserver())
				esSQL = true;
			
			pst = conn.prepareStatement(sql);
			
			if (esSQL)
			{
				pst.setInt(numParam, limite);
				numParam++;
			}
			
			pst.setInt(numParam, getCurrentEnvironmentId());
			numParam++;
			
			if (!esSQL)
				pst.setInt(numParam, limite);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new Vinculados();
				// Only att_value_1 is read, as the parent number; the child field of each
				// Vinculados stays unset.
				dE.setNroPadre(rst.getString("att_value_1"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
	
	
	/**
	*Devuelve lista con los datos de los expedientes padres con error en el último procesamiento.
	*
	*@param aac
	*@param limite
	*@return ArrayList<Vinculados>
	*/
	private ArrayList<Vinculados> obtenerDatosConError(ApiaAbstractClass aac, int limite) throws BusClassException
	{		
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		Vinculados dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		int numParam = 1;
		
		try
		{
			// Binds parameters exactly as obtenerDatos does; only the SQL constant differs.
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_VINCULADOS_CON_ERROR;
			
			if (ApiaParameters.Database.isEngineSqlserver())
				esSQL = true;
			
			pst = conn.prepareStatement(sql);
			
			if (esSQL)
			{
				pst.setInt(numParam, limite);
				numParam++;
			}
			
			pst.setInt(numParam, getCurrentEnvironmentId());
			numParam++;
			
			if (!esSQL)
				pst.setInt(numParam, limite);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new Vinculados();
				// As in obtenerDatos, att_value_1 becomes the parent number.
				dE.setNroPadre(rst.getString("att_value_1"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
				
	}
	
	
	/**
	*Devuelve lista con datos de los expedientes PADRES forzosos. 
	*
	*@param aac
	*@param limite
	*@return ArrayList<Vinculados>
	*/
	private ArrayList<Vinculados> obtenerDatosForzoso(ApiaAbstractClass aac, int limite) throws BusClassException
	{		
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		Vinculados dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		
		try
		{
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_VINCULADOS_PADRES_FORZOSA;
			
			if (ApiaParameters.Database.isEngineSqlserver())
				esSQL = true;
			
			// The environment id is always parameter 1. The limit is bound as parameter 2 only on
			// engines other than SQL Server, so on SQL Server the statement receives no limit
			// value from this method.
			pst = conn.prepareStatement(sql);
			pst.setInt(1, getCurrentEnvironmentId());
			
			if (!esSQL)
				pst.setInt(2, limite);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new Vinculados();
				// Parent number taken from att_value_1, as in the other parent queries.
				dE.setNroPadre(rst.getString("att_value_1"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
	
	
	/**
	*Devuelve lista con datos de los expedientes HIJOS / PADRES forzosos.
	*
	*@param aac
	*@param limite
	*@return ArrayList<Vinculados>
	*/
	private ArrayList<Vinculados> obtenerDatosHijosForzosa(ApiaAbstractClass aac, int limite) throws BusClassException
	{		
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		Vinculados dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		
		try
		{
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_VINCULADOS_HIJOS_FORZOSA;
			
			if (ApiaParameters.Database.isEngineSqlserver())
				esSQL = true;
			
			pst = conn.prepareStatement(sql);
			// Same binding rule as obtenerDatosForzoso: the limit is bound only on engines other
			// than SQL Server.
			pst.setInt(1, getCurrentEnvironmentId());
			
			if (!esSQL)
				pst.setInt(2, limite);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new Vinculados();
				// Child queries read att_value_2 into the child number and leave the parent field
				// unset.
				dE.setNroHijo(rst.getString("att_value_2"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
	
	
	/**
	*Devuelve lista con datos de los expedientes HIJOS no procesados.
	*
	*@param aac
	*@param limite
	*@return ArrayList<Vinculados>
	*/
	private ArrayList<Vinculados> obtenerDatosHijos(ApiaAbstractClass aac, int limite) throws BusClassException
	{		
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		Vinculados dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		int numParam = 1;
		
		try
		{
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_VINCULADOS_HIJOS;
			
			if (ApiaParameters.Database.isEngineSqlserver())
				esSQL = true;
			
			pst = conn.prepareStatement(sql);
			
			// Engine-dependent order identical to obtenerDatos. Example with limite 10 and
			// environment 2: SQL Server receives (10, 2), others receive (2, 10).
			if (esSQL)
			{
				pst.setInt(numParam, limite);
				numParam++;
			}
			
			pst.setInt(numParam, getCurrentEnvironmentId());
			numParam++;
			
			if (!esSQL)
				pst.setInt(numParam, limite);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new Vinculados();
				// att_value_2 is the child number consumed by the child loop in executeClass.
				dE.setNroHijo(rst.getString("att_value_2"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
	
	
	/**
	*Devuelve lista con los datos de los expedientes hijos con error en el último procesamiento.
	*
	*@param aac
	*@param limite
	*@return ArrayList<Vinculados>
	*/
	private ArrayList<Vinculados> obtenerDatosHijosConError(ApiaAbstractClass aac, int limite) throws BusClassException
	{		
		ArrayList<Vinculados> datosExpedientes = new ArrayList<Vinculados>();
		Vinculados dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esSQL = false;
		int numParam = 1;
		
		try
		{
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_VINCULADOS_HIJOS_CON_ERROR;
			
			if (ApiaParameters.Database.isEngineSqlserver())
				esSQL = true;
			
			pst = conn.prepareStatement(sql);
			
			// Same engine-dependent binding as obtenerDatosHijos; only the error-status query
			// differs.
			if (esSQL)
			{
				pst.setInt(numParam, limite);
				numParam++;
			}
			
			pst.setInt(numParam, getCurrentEnvironmentId());
			numParam++;
			
			if (!esSQL)
				pst.setInt(numParam, limite);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new Vinculados();
				// Child number from att_value_2, as in the other child queries.
				dE.setNroHijo(rst.getString("att_value_2"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
			
	
	/**
	 * @param aac
	 * @param numExp
	 * @return ArrayList<DatosExpedientes>
	 * @throws BusClassException
	 */
	private ArrayList<DatosExpedientes> obtenerDatosExpediente(ApiaAbstractClass aac, String numExp) throws BusClassException
	{		
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		DatosExpedientes dE;
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try
		{
			// Maps every row returned for one number to a DatosExpedientes, so an unknown number
			// yields an empty list rather than an exception.
			sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS;
			
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExp);
			
			rst = pst.executeQuery();
			
			while(rst.next())
			{
				dE = new DatosExpedientes();
				dE.setAsunto(rst.getString("asunto"));
				dE.setConfidencialidad(rst.getString("confidencialidad"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				// The pass destination office is filled from the same nrooficinaactual column as
				// the current office.
				dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
				dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
				dE.setPrioridad(rst.getString("prioridad"));
				dE.setTipoExpediente(rst.getString("tipoexpediente"));
				dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
				dE.setEstado(rst.getString("estado"));
				dE.setOrganismoExterno(rst.getString("organismoexterno"));
				dE.setNodoArchivador(rst.getString("nododistribucion"));
				dE.setNroExpediente(rst.getString("nroexpediente"));
				dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
				dE.setFechaCreacion(rst.getString("fechacreacion"));
				dE.setUrgencia(rst.getString("urgencia"));
				dE.setNodoEjecutante(rst.getString("nodo"));
				datosExpedientes.add(dE);
			}
			
			return datosExpedientes;
		} 
		catch (Exception ex) 
		{
			throw new BusClassException(ex);
		} 
		finally 
		{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
	
	
	/**
	*Escribe el log del proceso en el archivo: APIADOCUMENTUM_LOG_REGENERACION_CARATULA.LOG
	*/
	private void escribirArchivoLog() 
	{
		FileWriter fw;

		try
		{
			// The file is opened in append mode in the Apia log directory, so each run adds its
			// block after earlier runs.
			fw = new FileWriter(ApiaParameters.Log.location() + "/APIADOCUMENTUM_LOG_REGENERACION_CARATULA.LOG", true);

			BufferedWriter bw = new BufferedWriter(fw);
			
	        PrintWriter salida = new PrintWriter(bw);
	        	        
	        salida.append(log);
	        
	        // Closing the PrintWriter flushes and closes the BufferedWriter and FileWriter beneath
	        // it, so the text reaches the file only at this point.
	        salida.close();
		}
		catch(IOException ioex)
		{
			LogDocumentum.error(ioex.getMessage(), ioex);
		}
	}
	
	
	/**
	*Inserta un registro en la tabla de resultados de regeneración para cada expediente
	*procesado o procesado con error.
	*/
	private void insertarExpedienteEstado(Connection conn, String nroExp, String estado, String descripcion) throws BusClassException, SQLException
	{
		String sql = uy.com.st.adoc.expedientes.constantes.SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_REGENERACION;
        PreparedStatement pst = null;
        ResultSet rstAgr = null;
        
		try 
		{
			// Binds, in order, the number, the state, the description and a timestamp taken at
			// insert time. The description is the exception message on error paths.
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroExp); 
			pst.setString(2, estado);
			pst.setString(3, descripcion);
			
			Date now = new Date();
			pst.setTimestamp(4, new Timestamp(now.getTime()));
			pst.execute();
		} 
		catch (Exception e) 
		{
			// The failure text is added to the run log before being rethrown, so it still appears
			// in the file written at the end.
			log += e.getMessage() + "\r\n";
			log += " \r\n";
			throw new BusClassException(e);
		} 
		finally 
		{
			try
			{
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				
				// Closes the connection it was given after every insert, whether the insert
				// succeeded or failed. Callers pass the connection they keep using, so this close
				// affects their later statements.
				if(conn != null)
				{
					conn.close();
					conn = null;
				}
			} 
			catch (SQLException e) 
			{
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(e);
			}	
		}
	}
	
	
}
