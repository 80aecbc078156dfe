/*
 * Runs as a business class that advances the workflow of dossiers currently in an external body.
 * It disables other classes through SQL, loads the dossier numbers, keeps only the index range the
 * user entered, and looks up one process per number. It then completes tasks depending on each
 * process's first available task. Finally it re-enables the classes and writes a log file. Every
 * step appends to the shared log string, and the process list and number list stay aligned by
 * index.
 */
package uy.com.st.adoc.expedientes.versionado;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.log.LogDocumentum;

public class MoverExpedienteParaQueTomeUnaVersionNueva extends ApiaAbstractClass{

	/**
	 * Collects CRLF-terminated progress lines from every step. escribirArchivoLog writes it from
	 * finally, so partial progress and the error message are kept even when a step fails.
	 */
	String log ="";
	
	@Override
	protected void executeClass() throws BusClassException {
		try{	
			//se deshabilitan las clases
			deshabilitarClases(this);
			ArrayList<String> expedientesEnOrgExterno;
			expedientesEnOrgExterno = obtenerNumerosDeExpedientesEnOrganismoExterno(this);
			// The range is applied before the process lookups, so only the selected dossiers are
			// fetched and advanced.
			expedientesEnOrgExterno=soloExpDelRangoSeleccionado(this,expedientesEnOrgExterno);
			
			//obtengo los procesos de cada uno de los expedientes en org externo
			ArrayList<Process> procDeExpEnOrgExterno = obtenerProcDeExpEnOrgExterno(this,expedientesEnOrgExterno);
			//complete las tareas hasta lleguar a orgiganismo externo
			llevarHastaFinSubProceso(this,procDeExpEnOrgExterno,expedientesEnOrgExterno);
		}catch(Exception e){			
			log+=e.getMessage()+"\r\n";
			throw new BusClassException(e);
			
		}finally{
			try {
				// The nested finally writes the log even when re-enabling throws its SQLException.
				habilitarClases(this);
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
			}finally{
				escribirArchivoLog();
			}
			
		}
		
	}

	/**
	 * <u>Funcion:</u> <br/>
	 * Toma de lista de todos los expedientes en organismo externo solo los expedientes dentro del rango suministrado
	 * por el usuario.
	 * @param aac
	 * @param expedientesEnOrgExterno
	 */
	private ArrayList<String> soloExpDelRangoSeleccionado(ApiaAbstractClass aac,ArrayList<String> expedientesEnOrgExterno) throws BusClassException
	{
		// RANGO_VERSION must look like "low-high" and selects a half-open slice. With 10 numbers,
		// "2-5" keeps indexes 2, 3 and 4, and "0-10" keeps all of them. Non-numeric parts make
		// Integer.valueOf throw NumberFormatException.
		String rango = aac.getCurrentEntity().getAttribute("RANGO_VERSION").getValueAsString();
		rango=rango.trim();
		
		if(!rango.equals(""))
		{
			if(rango.contains("-"))
			{
				//obtengo el indice 1
				String menor = rango.split("-")[0];
				//obtengo el indice 2
				String mayor = rango.split("-")[1];
				
				if(Integer.valueOf(menor)>=Integer.valueOf(mayor))
				{
					throw new BusClassException("El indice menor no puede mas grande ni igual que el indice mayor");
				}
				
				if(Integer.valueOf(menor)<0)
				{
					throw new BusClassException("El indice menor no puede ser inferior a cero");
				}
				
				// Both bounds are checked against the list size, so get(i) below stays within
				// range because high is at most the size and low is below high.
				int cantidad = expedientesEnOrgExterno.size();
				if(Integer.valueOf(menor)> Integer.valueOf(cantidad))
				{
					throw new BusClassException("El indice menor no puede ser mayor que " + cantidad);
				}
				
				
				if(Integer.valueOf(mayor)<0)
				{
					throw new BusClassException("El indice mayor no puede ser inferior a cero");
				}
				
				if(Integer.valueOf(mayor)> Integer.valueOf(cantidad))
				{
					throw new BusClassException("El indice mayor no puede ser mayor que " + cantidad);
				}
				
				
				//elimino los expeditntes que no estan dentro del rango
					ArrayList<String> ALTemporal = new ArrayList<String>();
					
					for(int i=Integer.valueOf(menor);i<Integer.valueOf(mayor);i++)
					{
						ALTemporal.add(expedientesEnOrgExterno.get(i));
					}
					return ALTemporal;
			}
			else
			{
				throw new BusClassException("El formato del rango ingresado no es correcto.");
			}		
		}
		else
		{
			throw new BusClassException("Debe de ingresar un rango");
		}
	}

	/**
	 * <u>Funcion:</u> <br/>
	 * Escribe el log en un archivo.
	 */
	private void escribirArchivoLog()
	{		
		FileWriter fw;
		try {
			// FileWriter is opened without append, so each run replaces the previous log file.
			fw = new FileWriter(Parameters.TMP_FILE_STORAGE +"/logsVesionado.txt");
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);
			salida.println(log);
			salida.close();				
		} catch (IOException ioex) {
			LogDocumentum.error(ioex.getMessage(), ioex);
		}		
	}
	
	/**
	 * Index i addresses both lists, which relies on obtenerProcDeExpEnOrgExterno keeping the order
	 * of the numbers. Dossiers without an entity get only separator lines. Otherwise the next step
	 * is saved as PASE_REPARTIDO_EXPEDIENTE before any task is completed. Only the first available
	 * task decides the branch; any other task name leaves the process untouched apart from that
	 * save.
	 */
	private void llevarHastaFinSubProceso(ApiaAbstractClass aac,ArrayList<Process> procDeExpEnOrgExterno,
			ArrayList<String> expedientesEnOrgExterno) throws Exception
	{
		log +="---------------------------------------------------------------------- \r\n";
		for(int i=0;i<procDeExpEnOrgExterno.size();i++)	
		{
			log +="EXPEDIENTE: "+expedientesEnOrgExterno.get(i)+" \r\n";
			
			String idEntidad = obtenerIdEntidad(aac.getCurrentConnection(),expedientesEnOrgExterno.get(i),aac.getCurrentEnvironmentId());
			if(idEntidad.equals(""))
			{
				//no obtube ninguna entidad
			}
			else
			{
				Entity entExpediente = getEntity("ENT_EXP", new Integer(idEntidad),null);
				entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_REPARTIDO_EXPEDIENTE");
				entExpediente.persist(aac.getCurrentUser().getLogin());
				ArrayList<Task> arrTsk = (ArrayList<Task>) procDeExpEnOrgExterno.get(i).getAvailableTasks();
				if(arrTsk.size()>0)
				{
					if(arrTsk.get(0).getTaskName().equals("REALIZAR ACTUACION"))
					{
						arrTsk.get(0).complete();
						log +="COMPLETO TAREA REALIZAR ACTUACION\r\n";
						completarRestoDeLasTareasHastaLLegarAOrgExterno(aac,procDeExpEnOrgExterno.get(i),entExpediente);
					}
					else if(arrTsk.get(0).getTaskName().equals("FIRMA"))
					{
						arrTsk.get(0).complete();
						log +="COMPLETO TAREA FIRMA\r\n";
						completarRestoDeLasTareasHastaLLegarAOrgExterno(aac,procDeExpEnOrgExterno.get(i),entExpediente);
					}
					else if(arrTsk.get(0).getTaskName().equals("A LA ESPERA"))
					{
						// COMPLETO TAREA A LA ESPERA
						arrTsk.get(0).complete();						
						log +="COMPLETO TAREA A LA ESPERA\r\n";
						completarRestoDeLasTareasHastaLLegarAOrgExterno(aac,procDeExpEnOrgExterno.get(i),entExpediente);
					}
					else if(arrTsk.get(0).getTaskName().equals("EN_ORGANISMO_EXTERNO"))
					{
						// Migration is marked finished and the next step becomes PASE_INTERNO, and
						// both are persisted before the task completes.
						entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("NO");
						entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
						entExpediente.persist(aac.getCurrentUser().getLogin());
						
						arrTsk.get(0).complete();
						log +="COMPLETO TAREA EN ORGANISMO EXTERNO\r\n";				
						//si completa en organismo externo me paso a proxima tarea
						arrTsk =(ArrayList<Task>) procDeExpEnOrgExterno.get(i).getAvailableTasks();
						
						
						if(arrTsk.size()>0&&arrTsk.get(0).getTaskName().equals("FIRMA"))
						{
							//completo tarea firma
							arrTsk.get(0).complete();
							log +="COMPLETO TAREA FIRMA \r\n";
							
							//ahora complete las demas hatsa lllegar al organimo externo
							completarRestoDeLasTareasHastaLLegarAOrgExterno(aac,procDeExpEnOrgExterno.get(i),entExpediente);
						}
					}
				}
			}

			log +="---------------------------------------------------------------------- \r\n";
		}		
	}
	/**
	 * Acts only when the first available task is REALIZAR ACTUACION. It then persists
	 * PASE_ORGANISMO_EXTERNO before completing that task, and completes a following FIRMA task if
	 * one appears. Any other first task leaves the process unchanged.
	 */
	private void completarRestoDeLasTareasHastaLLegarAOrgExterno(ApiaAbstractClass aac, Process process,Entity entExpediente) throws BusClassException 
	{
		ArrayList<Task> arrTsk;
		arrTsk= (ArrayList<Task>) process.getAvailableTasks();
		if(arrTsk.size()>0&&arrTsk.get(0).getTaskName().equals("REALIZAR ACTUACION"))
		{			
			//salvo para que me muestre
			entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_ORGANISMO_EXTERNO");
			entExpediente.persist(aac.getCurrentUser().getLogin());			
			
			//completo tarea realizar actuacion
			arrTsk.get(0).complete();
			log +="COMPLETO TAREA REALIZAR ACTUACION\r\n";
		
			arrTsk=(ArrayList<Task>) process.getAvailableTasks();
			if(arrTsk.size()>0&&arrTsk.get(0).getTaskName().equals("FIRMA"))
			{
				//completo tarea firma
				arrTsk.get(0).complete();
				log +="COMPLETO TAREA FIRMA\r\n";
			}
		}		
	}


	
	/**
	 * Adds one process per number in the same order, which keeps the index pairing used by
	 * llevarHastaFinSubProceso.
	 */
	private ArrayList<Process> obtenerProcDeExpEnOrgExterno(ApiaAbstractClass aac,ArrayList<String> expedientesEnOrgExterno) throws BusClassException
	{
		ArrayList<Process> procDeExpEnOrgExterno = new ArrayList<Process>();
		ExpedientesDao expDao = new ExpedientesDao();
		
		for(int i=0;i<expedientesEnOrgExterno.size();i++)
		{
			Process proExpediente = expDao.getNroPrcesoByNroExp(aac,expedientesEnOrgExterno.get(i)) ;
			procDeExpEnOrgExterno.add(proExpediente);
		}
		return procDeExpEnOrgExterno;
	}

	/**
	 * Runs the update that disables every class except this one. Any failure is logged and
	 * rethrown as SQLException.
	 */
	private void deshabilitarClases(ApiaAbstractClass aac) throws BusClassException, SQLException
	{
		PreparedStatement psr = null;
		ResultSet result = null;
		Connection conn=aac.getCurrentConnection();
		try{
			String sql = SQL.SQL_DESHABILITAR_CLASES_EXCEPTO_MOVER_EXPEDIENTE_PARA_QUE_TOME_UNA_VERSION_NUEVA;			 
			psr=conn.prepareStatement(sql);						
			psr.executeUpdate();
			log +="ATENCION!! SE DESACTIVARON TODAS LAS CLASES!!\r\n";
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new SQLException(e);
		}finally{
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}
	/**
	 * Runs the update that enables all classes again. executeClass calls it from finally and only
	 * logs its SQLException.
	 */
	private void habilitarClases(ApiaAbstractClass aac) throws BusClassException, SQLException
	{
		PreparedStatement psr = null;
		ResultSet result = null;
		Connection conn=aac.getCurrentConnection();
		try{
			String sql = SQL.SQL_HABILITAR_TODAS_LAS_CLASES;			 
			psr=conn.prepareStatement(sql);						
			psr.executeUpdate();
			log +="ATENCION!! SE VOLVIERON A ACTIVAR TODAS LAS CLASES!!\r\n";
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new SQLException(e);
		}finally{
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}
	
	/**
	 * The environment id is bound to both query parameters. The returned order is the query's row
	 * order, which the user's range indexes refer to.
	 */
	private ArrayList<String> obtenerNumerosDeExpedientesEnOrganismoExterno(ApiaAbstractClass aac) throws BusClassException, SQLException
	{
		PreparedStatement psr = null;
		ResultSet result = null;
		Connection conn=aac.getCurrentConnection();
		try{
			String sql = SQL.SQL_OBTENER_NUMERO_EXPEDIENTE_EN_ORGANISMO_EXTERNO;
			
			ArrayList<String> arrNumerosExpedientes = new ArrayList<String>();
			
			psr=conn.prepareStatement(sql);	
			psr.setInt(1, aac.getCurrentEnvironmentId());					
			psr.setInt(2, aac.getCurrentEnvironmentId());					
			 result = psr.executeQuery();
			 while(result.next())
			 {
				 arrNumerosExpedientes.add(result.getString("nro_exp"));
			 }
			return arrNumerosExpedientes;
		}catch(Exception e){
			throw new SQLException(e);
		}finally{
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}
	}
	
	
	/**
	 * Returns the num column of the first matching row for the number and environment, or "" when
	 * no row matches. Any failure is wrapped in a plain Exception.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception
	{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try
		{
			sql =SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			
			pst = conn.prepareStatement(sql);
			
			pst.setString(1, nroExp);
			pst.setInt(2, envId);			
			
			rst = pst.executeQuery();
			
			if(! rst.next() )
			{//no hay una entrada en la base de datos
				return "";
			}

			return rst.getString("num");
		}
		catch(Exception ex )
		{
			throw new Exception( ex );
		}
		finally
		{
			DBConnectionLocal.closeRecursos( pst, null, null, rst );
		}
	
	}

}
