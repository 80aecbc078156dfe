package uy.com.st.adoc.expedientes.util;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class Util {
	
	// Appends a line to the log file, using the application encoding
	public static void writeLog(String text, String pathLog) {
		try {
			// The file is opened and closed on every call. Failures are logged, not thrown.
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(pathLog, true)), Parameters.APP_ENCODING));
			out.write(text);
			out.newLine();
			out.close();
		}catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}
	
	// Validates an identity card number (dots, dashes and slashes are ignored) by its check digit
	public static boolean chkCI(String strCI) throws Exception {
		String strValue = "";
		boolean retorno = false;
	
		try{
			strValue = strCI.replaceAll("\\.","");
			strValue = strValue.replaceAll("-","");
			strValue = strValue.replaceAll("/","");
		
			if(isNumeric(strValue)){
				if(strValue.length() < 7){
					return false;
				}else if(strValue.length() == 7){
					return validoDigito7(strValue);
				}else{
					retorno = (validoDigito(strValue)==true ? true : false);
					return retorno;
				}
			}else{
				return false;
			}
		}catch(Exception e){
			throw new Exception("chkCI: " + e + " + " + e);
		}
	}
	

    // The last character is the check digit; the rest are weighted from left to right by multiplicadores
    private static boolean validoDigito(String ci) throws Exception {
    	boolean retorno = true;
        double chkDgt2=0;
        Vector<Integer> numberCI = new Vector<Integer>(8);
        int[] multiplicadores = {2,9,8,7,6,3,4};
        String chkDgt = ci.substring(ci.length()-1,ci.length());
        int index = 0;
        
        try {
            // Collects the digits right to left, skipping the check digit. The next loop reads the
            // vector backwards, so the weights apply leftmost digit first.
            for (int i=1;i<ci.length();i++) {
            	Integer digCI = new Integer(ci.substring(ci.length()-(i+1),ci.length()-i));
            	numberCI.add(digCI);
            }
            for(int j=numberCI.size();j>0;j--){ 
				Integer oneDig = numberCI.get(j-1);
				// Reducing mod 10 at every step gives the same final digit as reducing the total
				// once.
				chkDgt2 = (chkDgt2+(oneDig*multiplicadores[index]))%10;
				index++;
            }
            if (chkDgt2 != 0) {
            	chkDgt2 = 10-chkDgt2;
            }
            // chkDgt2 is a double, so its text is e.g. "2.0". Appending ".0" to the check digit
            // lets the two strings compare.
            if (!(chkDgt+".0").equals(chkDgt2+"")){
            	retorno = false;
            }
        }
        catch (Exception e) {
            throw new Exception(Mensajes.MSG_VALIDO_DIGITO + e + " + " + e);
        }
        
        return retorno;
    }
    
	// Check digit validation for 7-digit numbers
	private static boolean validoDigito7(String strValue){
		boolean retorno = true;
		double chkDgt2=0;
		String chkDgt = strValue.substring(strValue.length()-1,strValue.length());
	
		// Seven digits always fit in an int.
		int value = Integer.parseInt(strValue);
	
		chkDgt2 = Math.floor((value%100)/10)*4;
		chkDgt2 += Math.floor((value%1000)/100)*3;
		chkDgt2 += Math.floor((value%10000)/1000)*6;
		chkDgt2 += Math.floor((value%100000)/10000)*7;
		chkDgt2 += Math.floor((value%1000000)/100000)*8;
		chkDgt2 += Math.floor((value%10000000)/1000000)*9;
		chkDgt2 += Math.floor((value%100000000)/10000000)*2;
		
		chkDgt2 = chkDgt2%10;
	
		if (chkDgt2 != 0) {
			chkDgt2 = 10-chkDgt2;
		}
		if (!(chkDgt+".0").equals(chkDgt2+"")){
			retorno = false;
		}
		return retorno;
	}
	

	/**
	 * Needs a character after the last '@' and no spaces. "a@" and "ab" fail. A null argument is
	 * rethrown as an Exception.
	 */
	public static boolean chkEmail(String strValor) throws Exception {
		try {
			int salida = strValor.length();
			for ( int i=0;i < strValor.length();i++) {
				String caracter = strValor.substring(i,i+1);
				if (caracter.equals("@")) {
					salida = i+1;
				}
				if (caracter.equals(" ")) {
					return false;
				}
			}
			if (salida < strValor.length()) {
				return chkString(strValor);
			}
			return false;
		}catch (Exception e) {
			throw new Exception(Mensajes.MSG_FUNCTIONS_SER_AUTO + e + " + " + e);
		}
	}
	
	public static boolean chkString(String texto) throws Exception {
		try {
			for (int z=0;z<texto.length();z++)	{ 
				String caracter = texto.substring(z,z+1);
				if (caracter.equals("0") && caracter.equals("1") && caracter.equals("2") && caracter.equals("3")&&
				caracter.equals("4") && caracter.equals("5") && caracter.equals("6") && caracter.equals("7") &&
				caracter.equals("8") && caracter.equals("9") && caracter.equals("\"") && caracter.equals("(")&&
				caracter.equals("))") && caracter.equals("+") && caracter.equals(",") && caracter.equals("-") && 
				caracter.equals(".") && caracter.equals(":") && caracter.equals("?") && caracter.equals(" ")&& 
				caracter.equals("#") && caracter.equals("$") && caracter.equals("%") && caracter.equals("&") && 
				caracter.equals("=") && caracter.equals("*") && caracter.equals("@") && caracter.equals("!") && 
				caracter.equals("}") && caracter.equals("{") && caracter.equals("[") && caracter.equals("]") && 
				caracter.equals("_") && caracter.equals("a") && caracter.equals("b") && caracter.equals("c") && 
				caracter.equals("d") && caracter.equals("e") && caracter.equals("f") && caracter.equals("g") && 
				caracter.equals("h") && caracter.equals("i") && caracter.equals("j") && caracter.equals("k") && 
				caracter.equals("l") && caracter.equals("m") && caracter.equals("n") && caracter.equals("o") && 
				caracter.equals("p") && caracter.equals("q") && caracter.equals("r") && caracter.equals("s") && 
				caracter.equals("t") && caracter.equals("u") && caracter.equals("v") && caracter.equals("w") && 
				caracter.equals("x") && caracter.equals("y") && caracter.equals("z") && caracter.equals("A") && 
				caracter.equals("B") && caracter.equals("C") && caracter.equals("D") && caracter.equals("E") && 
				caracter.equals("F") && caracter.equals("G") && caracter.equals("H") && caracter.equals("I") && 
				caracter.equals("J") && caracter.equals("K") && caracter.equals("L") &&caracter.equals("M") && 
				caracter.equals("N") && caracter.equals("O") && caracter.equals("P") && caracter.equals("Q") && 
				caracter.equals("R") && caracter.equals("S") && caracter.equals("T") && caracter.equals("U") && 
				caracter.equals("V") && caracter.equals("W") && caracter.equals("X") && caracter.equals("Y") && 
				caracter.equals("Z")) {
					return false;
				}
			}
			return true;
		}catch (Exception e) {
			throw new Exception(Mensajes.MSG_FUNCTIONS_SER_AUTO_CHKSTRING + e + " + " + e);
		}
	}
	/**
	 * Returns the num column of the first row, or "" when no row matches.
	 */
	public String obtenerBusEntInstNameNumDeNumExpediente(String nroDoc, Connection conn, int envId) throws BusClassException {
	
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
		String strDescripcion = "";
	
		try {
		
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroDoc);
			pst.setInt(2,envId);
			rst = pst.executeQuery();
			if(rst.next()){
				strDescripcion = rst.getString("num");
			}
			
		}catch (SQLException exSQL){
			throw new BusClassException(exSQL);
		}catch (Exception ex){
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return strDescripcion;
	}
	
	// Formats the date as dd/MM/yyyy HH:mm
	public String dateToStringLog(Date date){	
		
		
		// Uses the JVM default time zone and locale.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		int dia = cal.get(GregorianCalendar.DATE);
		int mes = cal.get(GregorianCalendar.MONTH) + 1;
		int ano = cal.get(GregorianCalendar.YEAR);
		
		// Adding 100 and dropping the first character zero-pads to two digits: day 5 gives "105",
		// then "05". The year uses 10000 and four digits the same way.
		String diaStr = String.valueOf(100 + dia).substring(1, 3);
		String mesStr = String.valueOf(100 + mes).substring(1, 3);		
		String anoStr = String.valueOf(10000 + ano).substring(1, 5);
		
		int hh = cal.get(GregorianCalendar.HOUR_OF_DAY);
		int mm = cal.get(GregorianCalendar.MINUTE);		
		int ss = cal.get(GregorianCalendar.SECOND);		
		
		String hhStr = String.valueOf(100 + hh).substring(1, 3);
		String mmStr = String.valueOf(100 + mm).substring(1, 3);		
		String ssStr = String.valueOf(100 + ss).substring(1, 3);
		
		String dateStr = diaStr + "/" + mesStr + "/" + anoStr + " " + hhStr + ":" + mmStr;
		
		return dateStr;		
	}
	/**
	 * Returns the area of the first node whose name matches nodo ignoring case, or "" when there
	 * is no entity or no match.
	 */
	public String getTituloAreaByNodo(ApiaAbstractClass aac, Group grpDependencia, String nodo) throws BusClassException{
		Entity entityCargada = getEntityND(aac, grpDependencia.getName());
	
		if(entityCargada != null){
			
			int indice = 0;
			if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR") != null) {
				if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues() != null) {
					if (!entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty()) {
						// The count comes from ND_HIS_TITULO_NODO_STR but indexes
						// ND_HIS_NOMBRE_NODO_STR and ND_HIS_AREA_STR, so the three lists must stay
						// aligned by position.
						indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
					}
				}
			}
			boolean encontroNodo = false;
			int indiceNodo = -1;
			for (int i = 0; (encontroNodo == false) && i < indice; i++) {
				if (entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i).equalsIgnoreCase(nodo)) {
					encontroNodo = true;
					indiceNodo = i;
				}
			}
			if (encontroNodo) {
				String area = entityCargada.getAttribute("ND_HIS_AREA_STR").getValueAsString(indiceNodo);
				return area;
			}
		}
		return "";
	}
	
	public ArrayList<ArrayList<Object>> obtenerInstanciasMantenimientoPrioridad(ApiaAbstractClass aac) throws BusClassException {
		ArrayList<ArrayList<Object>> instanciasPrio = new ArrayList<ArrayList<Object>>();
		ArrayList<Object> aux2= null;
		
		// The connection belongs to aac, so only the statement and result set are closed below.
		Connection conn = aac.getCurrentConnection();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_OBTENER_PRIORIDADES_SISTEMA;
		
		try {
			
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			rs = ps.executeQuery();
				
			while(rs.next()){
				
				// Each row is a positional list [att_value_1, att_value_num_1, att_value_2], so
				// callers read it by index. getDouble yields 0 for an SQL NULL.
				aux2 = new ArrayList<Object>();
				aux2.add(rs.getString("att_value_1"));
				aux2.add(rs.getDouble("att_value_num_1"));
				aux2.add(rs.getString("att_value_2"));
				instanciasPrio.add(aux2);

				
			}
			return instanciasPrio ;
		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}finally{
			try{
				if(ps != null)ps.close();
				if(rs != null)rs.close();
			}catch(Exception exc){
				LogDocumentum.error(exc.getMessage(), exc);
			}
		}
		
	}
	
	/**
	 * True when at least one priority with that code exists in the current environment.
	 */
	public boolean existePrioridad(ApiaAbstractClass aac, Double codigoPrio) throws BusClassException {
		
		Connection conn = aac.getCurrentConnection();
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_EXISTE_PRIORIDAD;
		
		try {
			
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			ps.setDouble(2,codigoPrio);
			rs = ps.executeQuery();
								
			if(!rs.next()){
				return false;
			}

		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}finally{
			try{
				if(ps != null)ps.close();
				if(rs != null)rs.close();
			}catch(Exception exc){
				LogDocumentum.error(exc.getMessage(), exc);
			}
		}
		
		return true;
		
	}
	
	public Entity obtenerEntidadPrio(ApiaAbstractClass aac, Double codigoPrio)throws BusClassException {
		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = SQL.SQL_EXISTE_PRIORIDAD;
		Entity entity = null;
		try {
			
			prst= conn.prepareStatement(sql);
			prst.setInt(1, aac.getCurrentEnvironmentId());
			prst.setDouble(2,codigoPrio);
			result = prst.executeQuery();
			if(result.next()){
				// Only the first matching row is used. null is returned when none matches.
				entity = aac.getEntity("ENT_PRIORIDAD", "PRIO", result.getInt("BUS_ENT_INST_NAME_NUM"), null);
			}			
		}catch(Exception e){
					
			throw new BusClassException(e);
		}finally{	
				
			try{
				
				DBConnectionLocal.closeRecursos(prst, conn, null, result);
				
			}catch(Exception e){
				
				throw new BusClassException(e);
			}
		}
		
		return entity;
	}

	// Returns the number of the file into which the action was incorporated, or null if it was not
	public  String  fueIncorporadaLaActuacion(ApiaAbstractClass aac, Entity entidadExpediente, int nroAct )throws BusClassException {
		Connection conn = aac.getCurrentConnection();
		PreparedStatement prst = null;
		ResultSet result = null;
		String sql = SQL.SQL_OBTENER_INCORPORACION_ACTUACIONES;
		boolean estaIncorporada = false;
		String nroExp = null;
		try {
			
			
			// The LIKE pattern also matches numbers that merely contain nroAct (12 matches 112),
			// so each row is checked again below for an exact match.
			String likeAct = "%"+nroAct+"%";
			prst= conn.prepareStatement(sql);
			// The environment id is bound at positions 1, 2, 3 and 5. This order must match
			// SQL_OBTENER_INCORPORACION_ACTUACIONES.
			prst.setInt(1, aac.getCurrentEnvironmentId());
			prst.setInt(2, aac.getCurrentEnvironmentId());
			prst.setInt(3, aac.getCurrentEnvironmentId());
			prst.setString(4,likeAct);
			prst.setInt(5, aac.getCurrentEnvironmentId());
			prst.setString(6,entidadExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			result = prst.executeQuery();
			String entInstAtt = null;
			// Stops after the first row with an exact match, so later rows cannot replace nroExp.
			while(result.next() && !estaIncorporada)	{
				
			
				entInstAtt = result.getString("nroAct");
				// The column may hold a comma-separated list. Each element is trimmed before
				// comparing.
				if(entInstAtt.contains(",")){
					String numeros[] = entInstAtt.split(",");
					for(int i = 0; numeros != null && i < numeros.length ; i++ ){
						if(numeros[i]!= null && numeros[i].trim().equalsIgnoreCase(nroAct+""))	{
							estaIncorporada = true;
							nroExp = result.getString("nroExpInc");
						}
					}
				}else if(entInstAtt.trim().equalsIgnoreCase(nroAct+""))	{
					estaIncorporada = true;
					nroExp = result.getString("nroExpInc");
				}
				
			}			
		
		}catch(Exception e){		
			throw new BusClassException(e);
		}finally{	
				
			try{
				
				DBConnectionLocal.closeRecursos(prst, null, null, result);
				
			}catch(Exception e){
				
				throw new BusClassException(e);
			}
		}
		
		return nroExp;
	}
	
	// An empty or unreadable file is treated as having security
	public Boolean archiveHasSecurity(String pathArchive) throws BusClassException{
		Boolean errorRetorno;
		File archivo = null;
	    FileReader fr = null;
	    BufferedReader br = null;
	    Boolean retorno = true;
	    try
	    {
	       archivo = new File (pathArchive);
	       fr = new FileReader (archivo);
	       br = new BufferedReader(fr);

	       String linea;
	       if((linea=br.readLine())!=null)
	          retorno = false;
	    }
	    catch(Exception e)
	    {
	       e.printStackTrace();
	       return errorRetorno = true;
	    }finally{
	       try{
	          if( null != fr )
	             fr.close();
	       }catch (Exception e2){
	          e2.printStackTrace();
	          return errorRetorno = true;
	       }
	    }	    
	    return retorno;
	}
	
	private enum Extensiones {
	    txt, log, dat, doc, docx, xls, xlsx, ppt, pptx, pps, ppsx, csv, rtf, bmp, gif, 
	    jpg, jpeg, png, tiff, tif, wmf, emf, odt, ods, odp, pdf, htm, html, no_value;

	    /**
	     * valueOf needs the exact, case-sensitive constant name, so "PDF" or ".pdf" give no_value.
	     * A null argument also ends in no_value.
	     */
	    public static Extensiones getExtension(String pInStr) {
	        try {
	            return valueOf(pInStr);
	        } catch (Exception ex) {
	            return no_value;
	        }
	    }
	}
	
	private enum Iconos {
	    txt, log, dat, doc, docx, xls, xlsx, ppt, pptx, pps, ppsx , csv, bmp, gif, 
	    jpg, jpeg, png, tiff, tif, wmf, emf, odt, ods, odp, pdf, 
	    htm, html, zip, rar, no_value;

	    /**
	     * Same lookup as Extensiones.getExtension. zip and rar exist here but rtf does not.
	     */
	    public static Iconos getIcono(String pInStr) {
	        try {
	            return valueOf(pInStr);
	        } catch (Exception ex) {
	            return no_value;
	        }
	    }
	}

}
