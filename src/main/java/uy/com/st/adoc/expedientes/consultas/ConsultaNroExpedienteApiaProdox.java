/*
 * Copies each row returned by SQL_CONSULTA_NRO_EXPEDIENTE_APIA_PRODOX into NROS_EXP_PRODOX_APIA as
 * the original number, its ARCHIVO value and the number rebuilt by formatNroExpediente.
 * executeQuery adds no results to the query; it runs one insert per row read. Both statements are
 * closed in the finally block whatever happens.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Functions;

public class ConsultaNroExpedienteApiaProdox extends QueryAbstractClass
{
	@Override
	protected void executeQuery(Query query) throws BusClassException
	{
		String sql = SQL.SQL_CONSULTA_NRO_EXPEDIENTE_APIA_PRODOX;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		PreparedStatement s = null;
		Connection conn = this.getCurrentConnection();
		try
		{
			pst = conn.prepareStatement(sql);
			s = conn.prepareStatement("INSERT INTO NROS_EXP_PRODOX_APIA VALUES ( ?, ?, ?)");
			rstAgr = pst.executeQuery();		
			while(rstAgr.next())
			{
				String nroProdox = rstAgr.getString("nroexp");
				String archivo = rstAgr.getString("ARCHIVO");
				String nroApia = formatNroExpediente(nroProdox);
				s.setString(1, nroProdox);
				s.setString(2, archivo);
				s.setString(3, nroApia);
				s.execute();
			}
			s.close();
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
		finally
		{
			// The inner finally closes the insert statement even if closeRecursos throws; any
			// close failure becomes a BusClassException that replaces an exception thrown from the
			// try.
			try
			{
				try
				{
					DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				}
				finally
				{
					if (s != null)
					{
						s.close();
					}
				}
			}
			catch (Exception e)
			{
				throw new BusClassException(e);
			}
		}
	}
	
	/**
	 * Eight or more characters: the first four are the year and the rest is passed to ponerCeros
	 * with length EXP_NUMERO_LARGO_SEC and mode "l". Six characters: "19" plus the first two is
	 * the year, so "951234" gives "1995", the separator, and "1234" passed to ponerCeros. Under
	 * six, the year is "0000". Seven characters, and null, are returned unchanged.
	 */
	public String formatNroExpediente(String nroExpediente)
	{
		String ret = nroExpediente;
		if (nroExpediente != null)
		{
			String separador = Values.EXP_NUMERO_SEPARADOR;
			if(nroExpediente.length()>=8){
				String tmp = nroExpediente.substring(4);
				String anio = nroExpediente.substring(0, 4);			
				ret = anio + separador + ((new Functions())).ponerCeros(tmp,Values.EXP_NUMERO_LARGO_SEC,"l");
			}
			if(nroExpediente.length()==6){
				String tmp = nroExpediente.substring(2);
				String anio = "19"+nroExpediente.substring(0, 2);			
				ret = anio + separador + ((new Functions())).ponerCeros(tmp,Values.EXP_NUMERO_LARGO_SEC,"l");
			}
			if(nroExpediente.length()<6){
				String tmp = nroExpediente;
				String anio = "0000";			
				ret = anio + separador + ((new Functions())).ponerCeros(tmp,Values.EXP_NUMERO_LARGO_SEC,"l");
			}
		}
		return ret;
	}
}
