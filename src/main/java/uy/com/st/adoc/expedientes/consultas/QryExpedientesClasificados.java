/*
 * Lists classified cases whose classification matches the clasificacion filter and whose
 * classification start falls within the fechaDesde range. The range filter supplies the start at
 * value 0 and the end at value 1, with the end defaulting to the current time. The SQL constant is
 * run with these values, then each row is checked again in Java: the classification must equal the
 * filter string exactly and dateInPeriod must accept fecha_inicio_clasificacion. Accepted rows get
 * seven text columns.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class QryExpedientesClasificados extends QueryAbstractClass
{
	private QueryData data;
	
	// Atributos de filtros presentes en el query
	static final String filtro1 = "att_value_1"; //no se usa

	protected void executeQuery(Query query) throws BusClassException 
    {
		Filter fechaDesde = query.getFilter("fechaDesde");
		Filter clasificacion = query.getFilter("clasificacion");
		
		Connection conn = this.getCurrentConnection();
		
		String sql = SQL.SQL_OBTENER_EXPEDIENTES_CLASIFICADOS_POR_CLASIFICACION;
		Date fechaDesdeDte = (Date) fechaDesde.getValue(0);
		Date fechaHastaDte = (Date) fechaDesde.getValue(1);
		if(fechaHastaDte==null)
			fechaHastaDte = new Date();
		
		String clasificacionStr = clasificacion.getValueAsString();
		
		PreparedStatement pst=null;
		ResultSet rst=null;		
		ArrayList<Object> row= null;		
		this.data = query.getData();		
    	try
    	{
    		// Binding order must follow the placeholders of the SQL constant: classification at 1,
    		// 7 and 8, end date at 2, 5 and 9, start date at 3, 6 and 10, and environment at 4.
    		pst = conn.prepareStatement(sql);
    		pst.setString(1, clasificacionStr);
    		pst.setTimestamp(2, new Timestamp(fechaHastaDte.getTime()));
    		pst.setTimestamp(3, new Timestamp(fechaDesdeDte.getTime()));
    		pst.setInt(4, this.getCurrentEnvironmentId());
    		pst.setTimestamp(5, new Timestamp(fechaHastaDte.getTime()));
    		pst.setTimestamp(6, new Timestamp(fechaDesdeDte.getTime()));
    		pst.setString(7, clasificacionStr);    		
    		pst.setString(8, clasificacionStr);    		
    		pst.setTimestamp(9, new Timestamp(fechaHastaDte.getTime()));
    		pst.setTimestamp(10, new Timestamp(fechaDesdeDte.getTime()));
    		rst = pst.executeQuery();  
    		boolean fclasif;
			boolean inPeriod; 
    		while(rst.next())
    		{    			    			
    			fclasif = false;
    			// Rows with a null or different classification are dropped here even when the SQL
    			// returned them.
    			if(rst.getString("clasificacion") != null)
    				fclasif = rst.getString("clasificacion").equals(clasificacionStr);
    			if(fclasif == true){
    				inPeriod = dateInPeriod(rst.getString("fecha_inicio_clasificacion"), fechaDesdeDte, fechaHastaDte);
    				if(inPeriod == true){
						row=new ArrayList<Object>();

						row.add(rst.getString("nroExpediente"));
						row.add(rst.getString("asunto"));
						row.add(rst.getString("clasificacion"));
						row.add(rst.getString("fecha_inicio_clasificacion"));
						row.add(rst.getString("fecha_fin_clasificacion"));
						row.add(rst.getString("actuacionesConClasificacion"));
						row.add(rst.getString("estadoExpediente"));
						this.data.addRow(row);
    				}
    			}
    		 }
    	}
    	catch (Exception ex)
		{
    		// The new exception carries only the cause's message text, not the cause itself.
    		throw new BusClassException ("Excepcion en clase de negocio QryExpedientesClasificado: "+ex.getMessage());
			
		}
    	finally
		{	    		
			DBConnectionLocal.closeRecursos(pst, null, null, rst);	
		}
    }
	
	private boolean dateInPeriod(String date, Date fromDate, Date toDate) throws BusClassException
	{
		boolean inPeriod=false;
		try{
			// Only the part before the first space is parsed, read as year-month-day separated by
			// '-'. A missing part, non-numeric text or a null string ends in BusClassException.
			String[] dateData = date.split(" ");
			String dateStr = dateData[0];
			String[] dateStrData = dateStr.split("-");
			Date dateCalendar = new Date();
			// Evita que el dia actual desborde el mes al cambiar anio y mes
			dateCalendar.setDate(1);
			dateCalendar.setYear(Integer.parseInt(dateStrData[0])-1900);
			dateCalendar.setMonth(Integer.parseInt(dateStrData[1])-1);
			dateCalendar.setDate(Integer.parseInt(dateStrData[2]));
			
			int dia = dateCalendar.getDate();
			int mes = dateCalendar.getMonth();
			int año = dateCalendar.getYear();
			
			int diaFrom = fromDate.getDate();
			int mesFrom = fromDate.getMonth();
			int añoFrom = fromDate.getYear();
			
			// dateCalendar keeps the current clock time, so after and before alone would make a
			// same-day start depend on the hour. The field-by-field checks accept any day equal to
			// the start or end day, making both bounds inclusive by calendar day.
			boolean dateEqualFromDate = dia == diaFrom && mes == mesFrom && año==añoFrom;
			boolean dateEqualGreaterFrom =  dateCalendar.after(fromDate) || dateEqualFromDate;
			
			int diaTo = toDate.getDate();
			int mesTo = toDate.getMonth();
			int añoTo = toDate.getYear();
			
			boolean dateEqualToDate = dia == diaTo && mes == mesTo && año==añoTo;
			boolean dateEqualLessTo = dateCalendar.before(toDate) || dateEqualToDate;
			
			if(dateEqualGreaterFrom && dateEqualLessTo)
				inPeriod=true;
		
		} catch(Exception ex){
			throw new BusClassException ("Excepcion en metodo dateInPeriod() de la clase de negocio QryExpedientesClasificado: "+ex.getMessage());
		}
		return inPeriod;
	}

}
