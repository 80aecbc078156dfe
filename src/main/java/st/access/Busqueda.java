/*
 * Holds one row of a file search as display-ready strings. crearBusqueda reads the generic
 * att_value columns of the current result-set row into a new instance, turning codes into
 * "Sí"/"No" labels, dates into dd/MM/yyyy text and the read state into an image tag. For each row
 * it runs three more queries for the value date, the classification and the documentary form. Each
 * query finds the file by number and environment id and opens and closes its own connection.
 * getValoresProceso and obtenerPathImg both read nroExp, so it must be set first, as crearBusqueda
 * does.
 */
package st.access;

import com.dogma.DogmaException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import st.access.conf.Conf;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class Busqueda
{
  private String nroExp;
  private String asunto;
  private String confidencialidad;
  private String oficinaCreadora;
  private String oficinaActual;
  private String fechaCreacion;
  private String fechaPase;
  private String abierto;
  private String usuarioCreador;
  private String usuarioActual;
  private String tipoExpediente;
  private String estado;
  private String docFisica;
  private String prioridad;
  private String dependencia;
  private String area;
  private String fechaValor;
  private String formaDoc;
  private String clasificacion;
  
  public String getNroExp() {
	return nroExp;
}

public void setNroExp(String nroExp) {
	this.nroExp = nroExp;
}

public String getAsunto() {
	return asunto;
}

public void setAsunto(String asunto) {
	this.asunto = asunto;
}

public String getConfidencialidad() {
	return confidencialidad;
}

public void setConfidencialidad(String confidencialidad) {
	// Starts blank, so any code other than "1" or "2" gives an empty label; a null argument throws
	// NullPointerException because equals is called on it.
	this.confidencialidad = "";
	if (confidencialidad.equals("1"))
		this.confidencialidad = "No";
	if (confidencialidad.equals("2"))
		this.confidencialidad = "Sí";
}

public String getOficinaCreadora() {
	return oficinaCreadora;
}

public void setOficinaCreadora(String oficinaCreadora) {
	this.oficinaCreadora = oficinaCreadora;
}

public String getOficinaActual() {
	return oficinaActual;
}

public void setOficinaActual(String oficinaActual) {
	this.oficinaActual = oficinaActual;
}

public String getFechaCreacion() {
	return fechaCreacion;
}

public void setFechaCreacion(String fechaCreacion) {
	this.fechaCreacion = fechaCreacion;
}

public String getFechaPase() {
	return fechaPase;
}

public String getAbierto() {
	return abierto;
}

public void setAbierto(String abierto) {
	this.abierto = abierto;
}

public String getUsuarioCreador() {
	return usuarioCreador;
}

public void setUsuarioCreador(String usuarioCreador) {
	this.usuarioCreador = usuarioCreador;
}

public String getUsuarioActual() {
	return usuarioActual;
}

public void setUsuarioActual(String usuarioActual) {
	this.usuarioActual = usuarioActual;
}

public String getTipoExpediente() {
	return tipoExpediente;
}

public void setTipoExpediente(String tipoExpediente) {
	this.tipoExpediente = tipoExpediente;
}

public void setFechaPase(String fechaPase) {
	this.fechaPase = fechaPase;
}

public String getEstado() {
	return estado;
}

public void setEstado(String estado) {
	this.estado = estado;
}

public String getDocFisica() {
	return docFisica;
}

public void setDocFisica(String docFisica) {
	// Same code-to-label mapping as confidencialidad; crearBusqueda calls this only for a non-null
	// column, so a null code leaves docFisica null.
	this.docFisica = "";
	if (docFisica.equals("1"))
		this.docFisica = "No";
	if (docFisica.equals("2"))
		this.docFisica = "Sí";
}

/**
 * Returns the attachment icon tag only when the stored raw code was "2" (label "Sí"), otherwise an
 * empty string, so a page can output it without a check.
 */
public String getDocFisicaIcono() {
	String iconLink = "";
	if ("Sí".equals(docFisica))
		iconLink = "<img src='/Apia/expedientes/arbolDestino/images/attachment.png'>";
	return iconLink;
}

public String getPrioridad() {
	return prioridad;
}

public void setPrioridad(String prioridad) {
	this.prioridad = prioridad;
}

public String getDependencia() {
	return dependencia;
}

public void setDependencia(String dependencia) {
	this.dependencia = dependencia;
}

public String getArea() {
	return area;
}

public void setArea(String area) {
	this.area = area;
}

public String getFechaValor() {
	return fechaValor;
}

public void setFechaValor(String fechaValor) {
	this.fechaValor = fechaValor;
}

public String getFormaDoc() {
	return formaDoc;
}

public void setFormaDoc(String formaDoc) {
	this.formaDoc = formaDoc;
}

public String getClasificacion() {
	return clasificacion;
}

public void setClasificacion(String clasificacion) {
	this.clasificacion = clasificacion;
}

/**
 * Ignores the receiver's fields and builds a fresh instance from the row rst is on, so the caller
 * must already have called next(). Each call runs three extra queries, one connection each.
 * SQLException comes from column reads and from obtenerClasificacion; failures in the value-date
 * and form lookups are only printed and leave empty values.
 */
public Busqueda crearBusqueda(ResultSet rst) throws SQLException 
  {
    SimpleDateFormat formatter;
    Busqueda busqueda = new Busqueda();
    // envId keeps the follow-up lookups in the same environment as the row.
    int envId = rst.getInt("env_id");
    busqueda.setNroExp(rst.getString("att_value_1"));
    busqueda.setAsunto(rst.getString("att_value_2"));
    busqueda.setConfidencialidad(rst.getString("att_value_3"));
    busqueda.setOficinaCreadora(rst.getString("att_value_6"));
    if (rst.getString("att_value_7") != null)
      busqueda.setUsuarioActual(rst.getString("att_value_7"));
    else
      busqueda.setUsuarioActual("");
    busqueda.setOficinaActual(rst.getString("att_value_8"));
    busqueda.setDependencia(rst.getString("att_value_9"));
    busqueda.setArea(rst.getString("att_value_10"));
    // Runs after setNroExp because it looks the file up by that number; it yields "Expediente"
    // only for code "1", else "".
    String formaDocumental = busqueda.obtenerFormaDocumental(busqueda.getNroExp(), envId);
    
    busqueda.setFormaDoc(formaDocumental);
    
    // Two-digit day and month and a four-digit year; the same formatter is reused for the value
    // date below.
    formatter = new SimpleDateFormat("dd/MM/yyyy");
    if (rst.getDate("att_value_dte_1") != null)
      busqueda.setFechaCreacion(formatter.format(rst.getDate("att_value_dte_1")));
    else
      busqueda.setFechaCreacion("");
    
    // A null result (no row or a swallowed error) becomes an empty string rather than a formatted
    // date.
    Date fechaValor = busqueda.obtenerFechaValor(busqueda.getNroExp(), envId);
    if (fechaValor != null)
      busqueda.setFechaValor(formatter.format(fechaValor));
    else
      busqueda.setFechaValor("");
    
    // The pass date is read with getTimestamp so that its time of day is kept, unlike the
    // date-only creation and value dates.
    formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
    if (rst.getTimestamp("att_value_dte_2") != null)
      busqueda.setFechaPase(formatter.format(rst.getTimestamp("att_value_dte_2")));
    else
      busqueda.setFechaPase("");
    busqueda.setUsuarioCreador(rst.getString("bus_ent_inst_create_user"));
    
    // A non-null read date means the file has already been opened
    if (rst.getString("att_value_dte_3") != null)
      busqueda.setAbierto("<img src='/Apia/expedientes/arbolDestino/images/i_read.gif'>");
    else
      busqueda.setAbierto("<img src='/Apia/expedientes/arbolDestino/images/i_new.gif'>");
    // Numeric attributes are read as strings and stored without mapping; only the document code
    // below goes through a label mapping.
    busqueda.setTipoExpediente(rst.getString("att_value_num_1"));
    busqueda.setPrioridad(rst.getString("att_value_num_7"));
    if (rst.getString("att_value_num_6") != null)
      busqueda.setDocFisica(rst.getString("att_value_num_6"));
    
    busqueda.setEstado(rst.getString("ent_sta_id"));
    // Unlike the other lookups, a failure here propagates and no instance is returned for the row.
    busqueda.setClasificacion(obtenerClasificacion(busqueda.getNroExp(), envId));
    return busqueda;
  }
  
  /**
   * Returns the value-date attribute of the file with this number in this environment, or null
   * when no row matches or the lookup fails. Errors are printed and swallowed. The column is read
   * by the function's name, so this depends on the database labelling the unaliased expression
   * that way.
   */
  private Date obtenerFechaValor(String nroExp, int envId) throws SQLException {
	  // nroExp is bound as a parameter, while the int envId is concatenated into the text.
	  String SQL = 
			  "SELECT get_valor_att_dte_index(bei.bus_ent_inst_id_auto,1001,'EXP_FECHA_VALOR_DTE',1) " +
	          "FROM BUS_ENT_INSTANCE bei " +
	          "WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP' AND att_value_1 = ? AND ENV_ID = " + envId;
	  
	  DBConnection dbConn = null;
	  PreparedStatement pst = null;
    Connection conn = null;
    ResultSet rst = null;
    Date fechaValor = null;
    try
    {
      dbConn = DBManagerUtil.getApiaConnection();
      // DBConnectionLocal derives a JDBC Connection from the platform connection; both are
      // released in finally.
      conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
      pst = conn.prepareStatement(SQL);
      pst.setString(1, nroExp);
      rst = pst.executeQuery();
      if (rst.next()) {
        fechaValor = rst.getDate("get_valor_att_dte_index");
      }
    }
    catch (DogmaException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      // Nothing is released unless the platform connection was obtained. A DogmaException from
      // close is printed, and the statement, connection and result set are still passed to
      // closeRecursos.
      if (dbConn != null) {
        try {
          dbConn.close();
        } catch (DogmaException e) {
          e.printStackTrace();
        }
        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
      }
    }
    return fechaValor;
  }
  
  /**
   * Codes 2, 3 and 4 map to Reservado, Confidencial and Secreto. Any other value, a null or no row
   * leaves Público; a database error is thrown as SQLException.
   */
  private String obtenerClasificacion(String nroExp, int envId) throws SQLException {
	  String SQL = 
			  "SELECT get_valor_att(bei.bus_ent_inst_id_auto,1001,'EXP_CLASIFICACION_STR') " +
	          "FROM BUS_ENT_INSTANCE bei " +
	          "WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP' AND att_value_1 = ? AND ENV_ID = " + envId;
	  
	  DBConnection dbConn = null;
	  PreparedStatement pst = null;
    Connection conn = null;
    ResultSet rst = null;
    // Stays as the result for codes 1, null, unknown values or no matching row.
    String clasificacion = "Público";
    try {
      dbConn = DBManagerUtil.getApiaConnection();
      conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
      pst = conn.prepareStatement(SQL);
      pst.setString(1, nroExp);
      rst = pst.executeQuery();
      if (rst.next()) {
        String aux = rst.getString("get_valor_att");
        if ((aux != null) && 
          (aux.equals("2"))) clasificacion = "Reservado";
        if ((aux != null) && 
          (aux.equals("3"))) clasificacion = "Confidencial";
        if ((aux != null) && 
          (aux.equals("4"))) clasificacion = "Secreto";
      }
    }
    catch (DogmaException e) {
      e.printStackTrace();
      throw new SQLException(e);
    } catch (SQLException e) {
      e.printStackTrace();
      throw e;
    } finally {
      if (dbConn != null) {
        try {
          dbConn.close();
        } catch (DogmaException e) {
          e.printStackTrace();
        }
        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
      }
    }
    return clasificacion;
  }
  
  private String obtenerFormaDocumental(String nroExp, int envId) throws SQLException {
	  String SQL = 
			  "SELECT get_valor_att(bei.bus_ent_inst_id_auto,1001,'EXP_FORMA_DOCUMENTAL_STR') " +
	          "FROM BUS_ENT_INSTANCE bei " +
	          "WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP' AND att_value_1 = ? AND ENV_ID = " + envId;
	  
	  DBConnection dbConn = null;
	  PreparedStatement pst = null;
    Connection conn = null;
    ResultSet rst = null;
    // Empty default, kept when there is no row, the code is not "1", or a database error is
    // printed and swallowed.
    String formaDoc = "";
    try
    {
      dbConn = DBManagerUtil.getApiaConnection();
      conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
      pst = conn.prepareStatement(SQL);
      pst.setString(1, nroExp);
      rst = pst.executeQuery();
      if (rst.next()) {
        String aux = rst.getString("get_valor_att");
        if ((aux != null) && 
          (aux.equals("1"))) formaDoc = "Expediente";
        
      }
    }
    catch (DogmaException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      if (dbConn != null) {
        try {
          dbConn.close();
        } catch (DogmaException e) {
          e.printStackTrace();
        }
        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
      }
    }
    return formaDoc;
  }
  
  /**
   * Decides whether usuario can work on the file's current task. It finds an open element of the
   * file's process instance: no end date, status A or R, and a pool set. Only the first row is
   * used. It returns "" when there is none or on a printed error, "Solicitar" when the user must
   * request it, and otherwise "processInstance*elementInstance*taskDescription".
   */
  public String getValoresProceso(int envId, String usuario)
    throws SQLException
  {
    String retorno = "";
    String nroExp = getNroExp();
    
    // The nested subqueries go from file number to entity instance, to process instance, to its
    // elements. Each "=" subquery must produce at most one row.
    String SQL = "select * from pro_ele_instance where pro_inst_id = ( select pro_inst_id_auto from pro_instance where bus_ent_inst_id = ( select bus_ent_inst_id_auto from bus_ent_instance where env_id =" + 
      envId + " and bus_ent_inst_name_pre = 'ENT_EXP' " + 
      "and att_value_1 = ?)) " + 
      "and env_id =" + 
      envId + " and pro_ele_inst_date_end is null " + 
      "and pro_ele_inst_status in ('A','R') " + 
      "and pool_id is not null";
    
    DBConnection dbConn = null;
    PreparedStatement pst = null;
    Connection conn = null;
    ResultSet rst = null;
    try {
      dbConn = DBManagerUtil.getApiaConnection();
      conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
      pst = conn.prepareStatement(SQL);
      pst.setString(1, nroExp);
      rst = pst.executeQuery();
      if (rst.next()) {
        String proInstId = rst.getString("pro_inst_id");
        String proEleInstId = rst.getString("pro_ele_inst_id_auto");
        String proEleInstStatus = rst.getString("pro_ele_inst_status");
        String usrAcquired = rst.getString("pro_ele_inst_user_acquired");
        String poolId = rst.getString("pool_id");
        String proEleId = rst.getString("pro_ele_id");
        // Acquired by another user, or released to a pool the user is not in
        if (proEleInstStatus.equals("A")) {
          // An element acquired by usuario itself falls through to the task lookup.
          if (!usrAcquired.equals(usuario))
            retorno = "Solicitar";
        }
        else if (proEleInstStatus.equals("R"))
        {
          // The query has already excluded a null pool_id, so poolId is filled in here; a row
          // comes back only if usuario is a member of that pool.
          SQL = "select 1 from pool p, usr_pool up where p.pool_id_auto = up.pool_id and p.pool_id_auto =" + 
            poolId + 
            " and up.usr_login = ?";
          // The first statement and result set are closed before the variables are reused, so
          // finally only has to close the last pair.
          pst.close();
          rst.close();
          pst = conn.prepareStatement(SQL);
          pst.setString(1, usuario);
          rst = pst.executeQuery();
          if (!rst.next()) {
            retorno = "Solicitar";
          }
        }
        // retorno is still "" here, so the concatenation starts empty: process instance 10,
        // element instance 25 and task "Revisar" give "10*25*Revisar"; a missing task gives
        // "10*25*".
        if (!retorno.equals("Solicitar")) {
          SQL = "select t.tsk_desc from pro_element pe, task t where pe.pro_ele_id_auto =" + 
            proEleId + 
            " and t.tsk_id_auto = pe.tsk_id " + 
            "and pe.env_id =" + envId + " and t.env_id =" + envId;
          pst.close();
          rst.close();
          pst = conn.prepareStatement(SQL);
          rst = pst.executeQuery();
          String tarea = "";
          if (rst.next())
            tarea = rst.getString("tsk_desc");
          retorno = retorno.concat(proInstId).concat("*").concat(proEleInstId).concat("*").concat(tarea);
        }
      }
    }
    catch (DogmaException e) {
      e.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      if (dbConn != null) {
        try {
          dbConn.close();
        } catch (DogmaException e) {
          e.printStackTrace();
        }
        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
      }
    }
    return retorno;
  }
  
  /**
   * Returns the bare name, not the full path, of a regular file in the cover-image folder whose
   * name contains the file number and ends in "jpg". Matching is by substring, so number "12" also
   * matches a name containing "123". When several match, the last one listed wins, and listFiles
   * gives no fixed order. A missing or unreadable folder (listFiles returns null) or no match
   * gives "".
   */
  public String obtenerPathImg() {
    File folder = new File(Conf.PATH_IMAGENES_CARATULAS);
    File[] listOfFiles = folder.listFiles();
    
    String pathImg = "";
    if (listOfFiles == null) {
      return pathImg;
    }
    for (int i = 0; i < listOfFiles.length; i++)
    {
      if ((listOfFiles[i].isFile()) && 
        (listOfFiles[i].getName().contains(getNroExp())) && 
        (listOfFiles[i].getName().endsWith("jpg"))) {
        pathImg = listOfFiles[i].getName();
      }
    }
    return pathImg;
  }
}
