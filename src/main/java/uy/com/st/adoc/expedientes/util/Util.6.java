package uy.com.st.adoc.expedientes.util;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Util {
	
    // This set decides which files esTransformableAPDF accepts. It is not the same as Iconos: rtf
    // is here but has no icon, while zip and rar have icons but are not accepted. A new type must
    // be added to both enums if it needs both.
    private enum Extensiones {	
    	txt,
    	log,
    	dat,
    	doc,
    	docx,
    	xls,
    	xlsx,
    	ppt,
    	pptx,
    	pps,
    	ppsx,
    	csv,
    	rtf,
    	bmp,
    	gif,
    	jpg,
    	jpeg,
    	png,
    	tiff,
    	tif,
    	wmf,
    	emf,
    	odt,
    	ods,
    	odp,
    	pdf,
    	htm,
    	html,
    	no_value;
    	public static Extensiones getExtension(String pInStr) {
    	    try {
    	        // valueOf is case-sensitive and throws for unknown names and for null. Both cases
    	        // end in no_value, so callers must lower-case the input first.
    	        return Extensiones.valueOf(pInStr);
    	    }
    	    catch(Exception ex) {
    	        return no_value;
    	    }
    	}
    }

    private enum Iconos {
     	txt,
    	log,
    	dat,
    	doc,
    	docx,
    	xls,
    	xlsx,
    	ppt,
    	pptx,
    	pps,
    	ppsx,
    	csv,
    	bmp,
    	gif,
    	jpg,
    	jpeg,
    	png,
    	tiff,
    	tif,
    	wmf,
    	emf,
    	odt,
    	ods,
    	odp,
    	pdf,
    	htm,
    	html,
    	zip,
    	rar,
    	no_value;
    	public static Iconos getIcono(String pInStr) {
    	    try {
    	        return Iconos.valueOf(pInStr);
    	    }
    	    catch(Exception ex) {
    	        return no_value;
    	    }
    	}
    }
    
    public String cargarDescTipoExpediente (Connection conn, String pIdDesc, int envId) throws BusClassException {
    	ResultSet result = null;
    	String strDesc = "";
    	PreparedStatement stat = null;
        try {
        	String sql = SQL.com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente;
        	stat=conn.prepareStatement(sql);
        	// A non-numeric pIdDesc throws NumberFormatException, which is not wrapped in
        	// BusClassException.
        	stat.setInt(1, Integer.valueOf(pIdDesc));
       	 	stat.setInt(2, envId);
        	result = stat.executeQuery();
        	// Only the first row is read. With no row the result is "".
        	if (result.next()) {
        		strDesc = result.getString("dscr") ;
        	}
        } catch (SQLException e) {
        	throw new BusClassException(e);
        } finally {
        	DBConnectionLocal.closeRecursos(stat, null, null, result);
        }

        return strDesc;
    }

    public void cargarCamboConEntidadTipoActuacion (Connection conn, Attribute attTT, 
   		String dependencia, String area, int envId) 
   		throws BusClassException {
   		
   		attTT.setPossibleValues(obtenerTiposActuacionPosibles(conn, dependencia, area, envId));
   		
    }
    
    public ArrayList<PossibleValue> obtenerTiposActuacionPorOficina (ApiaAbstractClass aac, String destino) throws BusClassException {
    	
    	Group grpAreaNodo = null;
        Group grpDep = null;
    	// A "VIRTUAL_GT" destination resolves through the work group. A "VIRTUAL_ND" destination
    	// gets an empty list, with no blank first entry. Any other destination is treated as an
    	// office. Groups that are not found reach the query as null names.
    	if (destino.startsWith("VIRTUAL_GT")) {
    		grpAreaNodo = getAreaByGrupoTrabajo (aac, destino);
    		grpDep = getDependenciaByGrupoTrabajo(aac, destino);
    	} else {
	    	if (destino.startsWith("VIRTUAL_ND")) return new ArrayList<PossibleValue>();
	    	
    		grpDep = getDependenciaByOficina(aac, destino);
    		if (grpDep != null) {
	    		grpAreaNodo = getAreaNodoByOficina (aac, grpDep, destino);
	    	}
    	}
    	String nomAreaNodo = null;
    	if (grpAreaNodo != null) {
    		nomAreaNodo = grpAreaNodo.getName();
    	}
    	
    	String nomDep = null;
    	if (grpDep != null) {
    		nomDep = grpDep.getName();
    	}

    	return obtenerTiposActuacionPosibles(aac.getCurrentConnection(), nomDep, nomAreaNodo, aac.getCurrentEnvironmentId());
    	
    }

    
    
    public ArrayList<PossibleValue> obtenerTiposActuacionPosibles (Connection conn, String dependencia, String area, int envId) 
    	throws BusClassException {
    	    ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
    		ResultSet result = null;		
    		PreparedStatement stat = null;
    		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion;
    		try {
    			stat = conn.prepareStatement(sql);
    			// These bind positions must match the placeholders of the SQL constant: entity,
    			// environment, dependency, area, environment.
    			stat.setString(1, "MANT_TIPO_ACTUACION");
    			stat.setInt(2, envId);
    			stat.setString(3, dependencia);
    			stat.setString(4, area);
    			stat.setInt(5, envId);
    			result = stat.executeQuery();
                // The blank entry is added before the loop, so the list always has at least one
                // element, even with no rows.
                posVals.add(new PossibleValue(null, null));
    			while (result.next()) {
    			    if (result.getString("ATT_VALUE_1") != null && 
    			        !result.getString("ATT_VALUE_1").startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA))
    			        posVals.add(new PossibleValue(result.getString("BUS_ENT_INST_NAME_NUM"), 
    			            result.getString("ATT_VALUE_1")));
    			}
    			return posVals;
    		} catch (SQLException e) {
    			throw new BusClassException(e);
    		} finally {
    			DBConnectionLocal.closeRecursos(stat, null, null, result);
    		}
    }

    
    public Hashtable<String, String> obtenerNombresTiposActuacion (Connection conn, int envId) throws BusClassException {
        ArrayList<PossibleValue> allPosVals = obtenerPosValEntidad (conn, "MANT_TIPO_ACTUACION",
            "bus_ent_inst_name_num", "att_value_cmb", envId);
        Hashtable<String, String> actMap = new Hashtable<String, String>();
        // Hashtable rejects null keys and values, so a null in either column throws
        // NullPointerException. Duplicate keys keep the last row read.
        for (PossibleValue posVal : allPosVals) {
            actMap.put((String)posVal.getValue(), (String)posVal.getText());			
        }
        return actMap;
    }
    
    public ArrayList<PossibleValue> obtenerTodosTiposActuacion (Connection conn, int envId) throws BusClassException {
    	ArrayList<PossibleValue> allPosVals = obtenerPosValEntidadRestriccion (conn, "MANT_TIPO_ACTUACION",
    		"bus_ent_inst_name_num", "att_value_cmb", envId, " and (att_value_7 is null or att_value_7 <> 'true') ");
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
        
       posVals.add(new PossibleValue("", ""));
        for (PossibleValue posVal : allPosVals) {
            if (posVal.getText() != null && !((String)posVal.getText()).startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA))
            	posVals.add(new PossibleValue(Double.parseDouble((String)posVal.getValue()), posVal.getText()));
        }
        
        return posVals;
    }
    
    public ArrayList<PossibleValue> obtenerPosValEntidadRestriccion (Connection conn,
        String nomEntidad, String colValor, String colTexto, int envId, String restriccion) throws BusClassException {
        
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		// The restriction text and colTexto are written into the SQL text rather than bound. Only
		// fixed SQL fragments and column names belong here. The bind order is entity name, then
		// envId twice.
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad_restriccion.replace(
		        "<SQL_RESTRICCION>", restriccion);
        sql += " ," + colTexto;
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1,  nomEntidad);
			stat.setInt(2,  envId);
			stat.setInt(3,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				posVals.add(new PossibleValue(result.getString(colValor), result.getString(colTexto)));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
    }
    
    public ArrayList<PossibleValue> obtenerTodosTiposExpedientes (Connection conn, int envId) throws BusClassException {
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.SQL_OBTENER_TIPOS_DE_EXPEDIENTE;
		try {
			stat = conn.prepareStatement(sql);
			stat.setInt(1,  envId);
			stat.setInt(2,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				// colValor and colTexto are column aliases expected from
				// SQL_OBTENER_TIPOS_DE_EXPEDIENTE.
				posVals.add(new PossibleValue(result.getString("colValor"), result.getString("colTexto")));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
     }

    public ArrayList<PossibleValue> obtenerTodosTiposDeActuacionStr (Connection conn, int envId) throws BusClassException {
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.SQL_OBTENER_TIPOS_DE_ACTUACION_STR;
		try {
			stat = conn.prepareStatement(sql);
			stat.setInt(1,  envId);
			stat.setInt(2,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				// The text is used as both value and label.
				posVals.add(new PossibleValue(result.getString("colTexto"), result.getString("colTexto")));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
     }
    
    public ArrayList<PossibleValue> obtenerPosValEntidad (Connection conn,
        String nomEntidad, String colValor, String colTexto, int envId) throws BusClassException {
        
        ArrayList<PossibleValue> posVals = new ArrayList<PossibleValue>();
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
        sql += " ," + colTexto;
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1,  nomEntidad);
			stat.setInt(2,  envId);
			stat.setInt(3,  envId);
			result = stat.executeQuery();

			while (result.next()) {
				posVals.add(new PossibleValue(result.getString(colValor), result.getString(colTexto)));
			}
			return posVals;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
    }
    
    public Double obtenerNroInstanciaEntidad (Connection conn,
        String nomEntidad, String colFiltrado, String textoLike, int envId) throws BusClassException {
        
		ResultSet result = null;		
		PreparedStatement stat = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_filtrar_instancias_de_entidad;
		// colFiltrado becomes part of the SQL text, while the pattern is bound. Wildcards such as
		// % must already be in textoLike.
		sql += " AND " + colFiltrado + " like ?";
		try {
			stat = conn.prepareStatement(sql);
			stat.setString(1,  nomEntidad);
			stat.setInt(2,  envId);
			stat.setInt(3,  envId);
			stat.setString(4, textoLike);
			result = stat.executeQuery();

			// Only the first matching row is used, and no match gives null. Under JDBC, getDouble
			// returns 0 for an SQL NULL.
			if (result.next()) {
				return result.getDouble("BUS_ENT_INST_NAME_NUM");
			} else {
				return null;
			}
			
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
    }
    
    // No is stored as 1 and Si as 2. The String variant below uses "1" and "2", so the two must
    // not be mixed on one attribute.
    public void cargarComboNoSi (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao) throws BusClassException {
   	 	att.clearPossibleValues();
   	 	att.addPossibleValues(new PossibleValue (Integer.valueOf(1), mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
   	 	att.addPossibleValues(new PossibleValue (Integer.valueOf(2), mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
    }

   // This variant works on a single grid row chosen by indice.
   public void cargarComboNoSi (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao, int indice) throws BusClassException {
     	 att.clearPossibleValues(indice);
     	 att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(1), mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
     	 att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(2), mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
   }

   public void cargarComboNoSiNullValue (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao, int indice) throws BusClassException {
     	 att.clearPossibleValues(indice);
         // A blank option goes first, so no answer can be selected.
         att.addPossibleValues(indice, new PossibleValue (null, null));
         att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(1), mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
         att.addPossibleValues(indice, new PossibleValue (Integer.valueOf(2), mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
   }

   public void cargarComboNoSiString (Attribute att, ApiaAbstractClass aac, MensajeDAO mensajeDao) throws BusClassException {
  	 	att.clearPossibleValues();
  	 	att.addPossibleValues(new PossibleValue ("1", mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", aac)));
  	 	att.addPossibleValues(new PossibleValue ("2", mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", aac)));
    }

   public void enviarMensajeNotificacion(ApiaAbstractClass pAAC, String pMensaje)  throws BusClassException {
       Group oGrpAdm;
       
       try
        {
           // Notification goes only to the group named "admin". Any failure, including a missing
           // group, is wrapped in BusClassException.
           oGrpAdm = pAAC.getGroup("admin");
           ArrayList<Group> arrAdmin = new ArrayList<Group>();
           arrAdmin.add(oGrpAdm);
           pAAC.sendMessageNotification(arrAdmin, pMensaje);
        }
        catch (Exception ex)
        {
            throw new BusClassException(ex);
        }
    }
    
    public String cargarIconoArchivo (String pNombreArchivo) {
    	String ruta = "";
    	String tipo = "";
    	String strTipoArchivo = getTipoArchivo(pNombreArchivo);

        ruta = Parameters.ROOT_PATH + "/expedientes/iconos/";
		
        // The extension is lower-cased because the Iconos constants are lower case, so "PDF" and
        // "pdf" get the same icon. rtf and any unlisted type fall through to ARCHIVO_DESCONOCIDO.
        switch (Iconos.getIcono(strTipoArchivo.toLowerCase())) {
	      case txt:
	        tipo = Values.ARCHIVO_TXT;
	        break;
	      case log:
		    tipo = Values.ARCHIVO_LOG;
		    break;
		  case dat:
		    tipo = Values.ARCHIVO_DAT;
		    break;
		  case doc:
		    tipo = Values.ARCHIVO_DOC;
		    break;
		  case docx:
		    tipo = Values.ARCHIVO_DOCX;
		    break;
		  case xls:
		    tipo = Values.ARCHIVO_XLS;
		    break;
		  case xlsx:
		    tipo = Values.ARCHIVO_XLSX;
		    break;
		  case ppt:
		    tipo = Values.ARCHIVO_PPT;
		    break;
		  case pptx:
		    tipo = Values.ARCHIVO_PPTX;
		    break;
		  case pps:
		  case ppsx:
		    tipo = Values.ARCHIVO_PPS;
		    break;
		  case csv:
		    tipo = Values.ARCHIVO_CSV;
		    break;
		  case bmp:
		  case gif:
		  case jpg:
		  case jpeg:
		  case png:
		  case tiff:
		  case tif:
		  case wmf:
		  case emf:
		    tipo = Values.ARCHIVO_IMAGENES;
		    break;
		  case pdf:
		    tipo = Values.ARCHIVO_PDF;
		    break;
		  case htm:
		    tipo = Values.ARCHIVO_HTM;
		    break;
		  case html:
		    tipo = Values.ARCHIVO_HTML;
		    break;
		  case zip:
		  case rar:
                tipo = Values.ARCHIVO_COMPRIMIDO;
                break;
		  default:
		    tipo = Values.ARCHIVO_DESCONOCIDO;
		    break;
        }
        return "<img src="+ruta+tipo+">";
    }
    
    public int getIndiceGrilla(ApiaAbstractClass aac) {
    	int index = 0;
        // Returns 0 when the event did not come from a grid field, which is the same value as the
        // first row.
        if (aac.getEvtSource() instanceof Field) {
            Field gridColumn = (Field) aac.getEvtSource();
            index = gridColumn.getFireIndex();
        }
        return index;
    }
    
    public void copiarArchivo(String pOrigen, String pDestino) {
        try
        {
            
            File f1 = new File(pOrigen);
            File f2 = new File(pDestino);
            InputStream in = new FileInputStream(f1);
             
            // FileOutputStream overwrites an existing destination. Failures are only logged, so
            // the caller cannot tell whether the copy happened.
            OutputStream out = new FileOutputStream(f2);
     
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            
             
            in.close();
            out.close();
         }
        catch(FileNotFoundException ex)
        {
            LogDocumentum.error(ex.getMessage(),ex);
         }
        catch(IOException e)
        {
            LogDocumentum.error(e.getMessage(),e);
         }
        
    }
    
    public Collection filtrarArchivosTransformables(ArrayList<String> pArchivos) {
        
        ArrayList<String> arrArchivosOK = new ArrayList<String>();
        // The result keeps the input order and is a new list, so pArchivos is not changed.
        Iterator iteArch = pArchivos.iterator();
        String strArchivo;
        
        while (iteArch.hasNext()) {
            strArchivo = (String)iteArch.next();
            if (esTransformableAPDF(strArchivo))
            {
                arrArchivosOK.add(strArchivo);
            }
            
        }
        return arrArchivosOK;
    }
    
    
    // Unlike getTipoArchivo, a name with no dot gives "". The result is always lower case, for
    // example "informe.DOCX" gives "docx".
    private String obtenerExtensionArchivo(String pArchivo) {
    	String strExtension = "";
    	
    	String[] arrAux = pArchivo.split("\\.");
    	if (arrAux.length > 1) 
    	{
    		strExtension = arrAux[arrAux.length - 1];
    	}
    	
    	strExtension = strExtension.toLowerCase();
    	return strExtension;
    }
    
    
    public boolean esTransformableAPDF(String pArchivo) {
    	boolean blnTransformable = false;
    	
    	String strExtension = obtenerExtensionArchivo(pArchivo);
    	// The VAL_EXTENSION_ST extension is accepted before the enum lookup, even though it is not
    	// listed in Extensiones.
    	if (strExtension.equals(Values.VAL_EXTENSION_ST))
    	{
    		return true;
    	}
    	
    	if (Extensiones.getExtension(strExtension) != Extensiones.no_value)
    	{
    		blnTransformable = true;
    	}
    	
    	return blnTransformable;
    }
    
    
    public ArrayList<String> listarArchivosEnDirectorio(String pDirectorio) {
        ArrayList<String> arrFiles = new ArrayList<String>();
        try
        {
            File aDirectory = new File(pDirectorio);
            // A path that is not a readable directory gives an empty list. Only regular files are
            // listed, without recursion, in the order listFiles returns.
            if (aDirectory.isDirectory()) {
                File[] filesInDir = aDirectory.listFiles();
                if (filesInDir != null)
                {
                    // Recorro todos los archivos del directorio
                    for (File file : filesInDir)
                    {
                        if (file.isFile())
                        {
                            String path = file.getPath(); 
                            arrFiles.add(path);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            LogDocumentum.error(e.getMessage(),e);
        }
        return arrFiles;
    }

    public ArrayList<String> listarDirectoriosEnDirectorio(String pDirectorio) {
        ArrayList<String> arrDir = new ArrayList<String>();
        try
        {
            File aDirectory = new File(pDirectorio);
            if (aDirectory.isDirectory()) {
                File[] filesInDir = aDirectory.listFiles();
                if (filesInDir != null)
                {
                    // Recorro todos los archivos del directorio
                    for (File file : filesInDir)
                    {
                        // Only immediate subdirectories are listed.
                        if (file.isDirectory())
                        {
                            String path = file.getPath(); 
                            arrDir.add(path);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            LogDocumentum.error(e.getMessage(),e);
        }
        return arrDir;
    }

    
    public void borrarArchivo (String pPathArchivo)
    {
        File f1 = new File (pPathArchivo);
        // The result of delete is ignored, so a missing or locked file passes silently.
        f1.delete();
    }

    
    public boolean existeArchivo (String pPathArchivo)
    {
        File f1 = new File(pPathArchivo);
        return f1.exists();
    }

    
    // Returns the text after the last dot, as written. A name with no dot comes back whole, so
    // "LEEME" gives "LEEME". Trailing empty pieces are dropped by split, so "a." gives "a".
    public String getTipoArchivo(String archivo) {
        String tipoArchivo = "";
        String[] arrAux = archivo.split("\\.");
        tipoArchivo = arrAux[arrAux.length - 1]; 
        return tipoArchivo;
    }
    
    public String getNombreArchivo(String archivo) {
        File f = new File(archivo);
        return f.getName();
    }
 
 
    public void crearDirectorio(String pathDirectorio) {
        File directorio = new File(pathDirectorio);
        // mkdir creates only the last level. If a parent is missing, nothing is created and no
        // error is raised.
        directorio.mkdir();
    }  

    
    public ArrayList<String> getNombreArchivoHT(String archivo) throws BusClassException {		
        try {
        	ArrayList<String> arr = new ArrayList<String>();
            File f = new File(archivo);
            arr.add(f.getName());
            // The list holds the name, then the parent path with "/" added. A bare name with no
            // parent gives "null/".
            arr.add(f.getParent() + "/");
            return arr;
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(),e);
            throw new BusClassException(e);
        }
    }

        
    // Every character outside a-z, A-Z and 0-9 becomes a decimal numeric entity, including spaces
    // and accented letters. For example, "a b" gives "a&#32;b". A null input gives "" because the
    // length is taken as -1 and the loop never runs.
    public String HTMLEntityEncode(String s) {
        StringBuffer buf = new StringBuffer();
        int len = (s == null ? -1 : s.length());
        for (int i = 0; i < len; i++) {
           char c = s.charAt(i);
           if (c>='a' && c<='z' || c>='A' && c<='Z' || c>='0' && c<='9') {
              buf.append(c);
           } else {
              buf.append("&#" + (int)c + ";");
           }
        }
        return buf.toString();
  }
  
    
    public void escribirLog (String pPathLog, String pTexto)  {
    try {
        File oFile = new File(pPathLog);
        // The file is opened in append mode and created if absent. Each call adds one line.
        FileWriter out = new FileWriter(oFile, true);
        BufferedWriter writer = new BufferedWriter(out);
        writer.write(pTexto);
        writer.newLine();
        writer.close();
 
    }catch (Exception ex) {
        LogDocumentum.error(ex.getMessage(),ex);
     }
    }
    
    public static boolean isNumeric(String strValor)
    {  
        boolean retorno = true;  
        try {  
        	// Only whole numbers in the long range pass. "-5" is true, while "1.5", "", null and
        	// out-of-range values are false.
        	Long.parseLong(strValor);  
	        retorno = true;
        }  
		catch(NumberFormatException ex)  
		{
			retorno = false;
		}
        return retorno;   
    }  
    
	public String formatearStringNumerico(String pInput) {
		String strAux = pInput;
		if (strAux != null) {
			if (! strAux.equalsIgnoreCase("")) {
				// Both dots and commas are removed, so "1.234,56" gives "123456". A null input
				// gives "".
				strAux = strAux.replaceAll("\\.", "");
				strAux = strAux.replaceAll(",", "");				
			}
		}
		else
		{
			strAux = "";
		}
		return strAux;
	}
	  
}
