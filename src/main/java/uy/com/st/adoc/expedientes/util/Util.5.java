package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.SuperioresDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Helpers that run the queries in SQL against a given connection, fill combo possible values on
 * attributes or filters, and look up names and prefixes. Failures come back as BusClassException,
 * except where noted.
 */
public class Util {	

    /**
     * Método para que obtiene los superiores de la oficina de creación del expediente. 
     * Para esto llama al anterior grupo de dependencia y se fija si el petent además es registrado en 
     * algún pool. Entonces ese pool (grupo de dependencia) es el superior buscado. Se llama
     * recursivamente hasta llegar al superior más alto para obtener así todos los superiores, pasandole como
     * parametros el otro grupo de dependencia. Se hace la primera vez con el grupo de dependencia actual.
     * Y después recursivamente con el grupo de dependencia anterior. Como dato es el dato del nuevo superior
     * es el anterior grupo de dependencia. Además si tiene datos como la recepción se los agrega, ya que
     * esos datos los va a utilizar para buscar el titular de la oficina superior.
     * @param conn Conexión a la base de datos.
     * @param oficina oficina actual inicialmente en estadoDeCuenta oficina de creación del expediente.
     * @param arrNodos ArrayList de nodos a los cuales le vamos a ir agregando los datos.
     * @param envId Identificador del ambiente.
    * @throws BusClassException
     */
    public void getSuperiores(Connection conn, String oficina, ArrayList<Nodo> arrNodos, int envId, String grpDependencia) throws BusClassException{
    	
        // Appends to arrNodos the superior nodes of the current office, then climbs to the father
        // pool and repeats, so the list grows from the current office upward.
        try{
            Nodo n = null;
            SuperioresDao sd = new SuperioresDao();
            
            ArrayList<Nodo> arr =  sd.getDatosSuperiorOficinaActual(conn, oficina);
            
            for (int i = 0; i < arr.size(); i++) {
                n = arr.get(i);
                // Null entries from the DAO are skipped, so only real superior nodes reach
                // arrNodos.
                if(n!=null){ // para poder sacar la oficina actual del array y tener los datos de los superiores
                    arrNodos.add(n);
                }     
            }

            int idFather=0;
            // The office name is turned into a pool id, and the father is looked up within envId.
            // -1 means no father.
            int poolId=new Functions().getPoolId(oficina, conn);
            idFather = new Functions().getFatherByPoolId(poolId, conn,envId);
            // Recursion stops when the pool has no father (-1) or when the current office equals
            // grpDependencia. The check runs after the current office's nodes are added, so
            // grpDependencia's own nodes are included. With A -> B -> C and grpDependencia B,
            // nodes of A and then B are appended.
            if(idFather!=-1 && !oficina.equals(grpDependencia)){// llamo el método con el superior para conseguir 
                // así todos los superiores
                getSuperiores(conn, new Functions().getPoolName(idFather,conn), arrNodos, envId, grpDependencia);
            }
                
        } 
        catch(Exception e)
        {
            // This catch also catches the BusClassException thrown by the recursive call, so a
            // failure three levels up arrives wrapped three times.
            throw new BusClassException(e);
        }
    }   
    
    /**
     * Método que obtiene el padre del pool a partir de un nombre de pool
     * @param aac
     * @param g
     * @return
     * @throws BusClassException 
     */
    public Group getParent(ApiaAbstractClass aac, Group g) throws BusClassException{
        
        Functions f = new Functions();
        Connection conn=aac.getCurrentConnection();
        String poolName=(f.getNameFatherByPoolName(g.getName(),conn,aac.getCurrentEnvironmentId()));
        // An empty father name means the pool is at the top, and null is returned.
        if(!poolName.equals("")){
            Group grpFather= aac.getGroup(poolName);
            return grpFather;
        }   
        return null;        
    }

    /**
     * Carga el combo de Titulares
     * @param pAtt
     * @param conn
     * @throws BusClassException 
     */
    public void cargarComboTitulares(Attribute pAtt, Connection conn, int envId) throws BusClassException{

        pAtt.clearPossibleValues();
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares;
        // The current value at index 0 is read before the query and written back, so the selection
        // is kept across the reload.
        Object value = pAtt.getValue(0);
        pAtt.setValue(value, 0);

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            // The blank first entry lets the combo show no selection. Rows with an empty idtpo are
            // skipped.
            pAtt.addPossibleValues(new PossibleValue("",""));
            while (rst.next()) {
                if (!rst.getString("idtpo").isEmpty()) {
                    pAtt.addPossibleValues(new PossibleValue(rst.getString("idtpo"), rst.getString("nom")));
                }                
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Método que obtiene el nombre del titular según el id del titular
     * @param id
     * @param conn
     * @return
     * @throws BusClassException 
     */
    public static String obtenerNombreTitular(String id, Connection conn, int envId) throws BusClassException {

        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR;
        int tit = 0;
        if(!id.equals("")){
            // parseInt runs before the try, so a non-numeric id throws NumberFormatException
            // unwrapped instead of BusClassException.
            tit = Integer.parseInt(id);
            try {
                pst = conn.prepareStatement(sql);
                pst.setInt(1, envId);
                pst.setInt(2, tit);
                rst = pst.executeQuery();
                // Only the first row's NOM is used. If there are no rows, or the id is empty, the
                // result is null, not "".
                if(rst.next()) {
                    return rst.getString("NOM");
                } else {
                    return null;
                }
            }
            catch(SQLException exSQL){
                throw new BusClassException(exSQL);
            }
            catch(Exception ex){
                throw new BusClassException(ex);
            }
            finally{
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
            }            
        } else {
            return null;
        }

    }

    public void cargarComboTitularesDenuncias(Attribute pAtt, Connection conn, int envId) throws BusClassException{

        pAtt.clearPossibleValues();
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares_denuncias;

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            // Unlike cargarComboTitulares, rows are added without skipping an empty idtpo, and the
            // current value is not written back.
            pAtt.addPossibleValues(new PossibleValue("",""));
            while (rst.next()) {
                pAtt.addPossibleValues(new PossibleValue(rst.getString("idtpo"), rst.getString("nom")));
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Método que obtiene el prefijo (id) de la entidad del tipo de entidad
     * según el nombre de la misma
     * @param conn
     * @param nombreEntidad
     * @return
     * @throws BusClassException 
     */
    public String cargarRelacionTitulares(Connection conn, String nombreEntidad, int envId) throws BusClassException{
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.SQL_CARGAR_RELACION_TITULARES;        
        String strPrefijo = "";
        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            // Rows are scanned in the query's order and UNO is compared without case, so "persona"
            // matches "PERSONA". The first match's DOS is returned, and finally still closes the
            // statement. With no match the result is "".
            while (rst.next()){
                strPrefijo = rst.getString("UNO");
                if (strPrefijo.equalsIgnoreCase(nombreEntidad)){
                    return rst.getString("DOS");
                }
            }            
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return "";
    }

    /**
     * Método que obtiene el prefijo (id) de la entidad del tipo de entidad
     * según el nombre de la misma
     * @param conn
     * @param nombreEntidad
     * @return
     * @throws BusClassException 
     */
    public String cargarPrefijoEntidadSubTitular(Connection conn, String nombreEntidad, int envId) throws BusClassException{
        PreparedStatement pst = null;
        ResultSet rst = null;
        String strPrefijo = "";
        String sql = SQL.SQL_OBTENER_PREFIJO_ENTIDAD_SUB_TITULAR;
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, nombreEntidad);
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            // The loop keeps the last row's PREFIJO, so if several rows match, the last one
            // returned by the query wins. With no rows the result is "".
            while (rst.next()){
                strPrefijo = rst.getString("PREFIJO");
            }            
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return strPrefijo;
    }

    /**
     * Método que obtiene el prefijo (id) de la entidad del tipo de entidad
     * según el id del titular
     * @param conn
     * @param pIdTitular
     * @return
     * @throws BusClassException 
     */
    public String cargarPrefijoEntidadTitular(Connection conn, String pIdTitular, int envId) throws BusClassException{
        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_entidad_titular;
        String strPrefijo = "";
        try {
            pst = conn.prepareStatement(sql);
            pst.setString(1, pIdTitular);
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            // As above, the last row's pref wins, and with no rows the result is "".
            while (rst.next()) {
                strPrefijo = rst.getString("pref");
            }                
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }

        return strPrefijo;
    }  

    /**
     * Carga el combo de SubTitulares en la grilla de FUNCIONARIOS
     * @param conn
     * @param pAtt
     * @param pTipoConsulta
     * @param pParametro
     * @param i
     * @throws BusClassException 
     */
    public void cargarComboSubTitularesGrilla(Connection conn, Attribute pAtt, int pTipoConsulta, String pParametro, int i, ApiaAbstractClass aac) throws BusClassException{

        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql; 
        switch (pTipoConsulta){

            case 1:{
                String sql1 = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
                // Type 2 and any other value share the binding switch below. Type 2 binds the
                // prefix and then the environment, and the default binds only the environment.
                throw new BusClassException("What the hell??");
            }
            case 2:{
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
            }break;
            default:
                // 0
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
                break;
        }
        

        try {
            pst = conn.prepareStatement(sql);
            switch (pTipoConsulta){
                case 1:{
                    int tit= Integer.parseInt(pParametro);
                    pst.setInt(1, tit);}break;
                case 2:{
                    pst.setString(1, pParametro);
                    pst.setInt(2, aac.getCurrentEnvironmentId());}break;
                default:
                    // 0
                    pst.setInt(1, aac.getCurrentEnvironmentId());
                    break;
            }
            
            rst = pst.executeQuery();
            // Entries go to row i of the grid attribute. Nothing is cleared first, so each call
            // appends a blank entry and the rows to what row i already holds.
            pAtt.addPossibleValues(i, new PossibleValue("",""));
            while (rst.next()) {
                pAtt.addPossibleValues(i, new PossibleValue(rst.getString("idins"), rst.getString("nom")));
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }
    
    /**
     * Carga el combo SubTitulares
     * @param pAtt
     * @param conn
     * @param pTipoConsulta
     * @param pParametro
     * @throws BusClassException 
     */
    public void cargarComboSubTitulares(Connection conn, Attribute pAtt, int pTipoConsulta, String pParametro, int envId) throws BusClassException{

        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql;
        switch (pTipoConsulta){

            case 1:
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
                break;
            case 2:
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
                break;
            default:
                // 0
                sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
                break;
        }
        
        try {
            pst = conn.prepareStatement(sql);
            switch (pTipoConsulta) {
                case 1:
                    // For type 1, pParametro must be numeric. A parse failure here is inside the
                    // try and comes back as BusClassException.
                    int tit= Integer.parseInt(pParametro);
                    pst.setInt(1, tit);
                    break;
                case 2:
                    pst.setString(1, pParametro);
                    pst.setInt(2, envId);
                    break;
                default:
                    // 0
                    pst.setInt(1, envId);
                    break;
            }            
            rst = pst.executeQuery();
            // Nothing is cleared here, so each call appends a blank entry and the rows to the
            // existing values. Keys are read with getDouble, so an idins of 5 is stored as 5.0,
            // unlike the grid version, which keeps the key as a String.
            pAtt.addPossibleValues(new PossibleValue("",""));
            while (rst.next()) {
                pAtt.addPossibleValues(new PossibleValue(rst.getDouble("idins"), rst.getString("nom")));
            }
        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    /**
     * Carga la descripción del titular
     * @param conn
     * @param pIdTitular
     * @return
     * @throws BusClassException 
     */
    public String cargarDescTitular(Connection conn, int pIdTitular) throws BusClassException{

        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_desc_titular;
        String strDescripcion = "";

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, pIdTitular);
            rst = pst.executeQuery();
            // Only the first row is read. If there is none, the description is "".
            if (rst.next()) {
                strDescripcion = rst.getString("nomtit");
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return strDescripcion;
    }

    /**
     * Carga la descripción del Sub-Titular
     * @param conn
     * @param pIdTitular
     * @param pIdSubTitular
     * @return
     * @throws BusClassException 
     */
    public String cargarDescSubTitular(Connection conn, int pIdTitular, String pIdSubTitular) throws BusClassException{

        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_desc_sub_titular;
        String strDescripcion = "";

        try {
            pst = conn.prepareStatement(sql);
            pst.setInt(1, pIdTitular);
            pst.setString(2, pIdSubTitular);
            rst = pst.executeQuery();
            // Only the first row is read. If there is none, the description is "".
            if (rst.next()) {
                strDescripcion = rst.getString("nomsub");
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return strDescripcion;
    }

    /**
     * Carga el nombre del funcionario
     * @param conn
     * @param pIdFuncionario
     * @return
     * @throws BusClassException 
     */
    public String cargarNomFuncionario(Connection conn, String pIdFuncionario, String numExpediente) throws BusClassException{

        PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = SQL.com_st_apia_expedientes_conf_sql_get_nombre_by_id;
        String strDescripcion = "";

        try {
            pst = conn.prepareStatement(sql);

            pst.setString(1, pIdFuncionario);

            rst = pst.executeQuery();

            // Only the first row's nom is used, and "" is returned if there is none.
            if (rst.next()) {
                strDescripcion = rst.getString("nom");
            }

        }
        catch(SQLException exSQL){
            throw new BusClassException(exSQL);
        }
        catch(Exception ex){
            throw new BusClassException(ex);
        }
        finally{
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return strDescripcion;
    }  
    

    /**
     * Carga el combo con una entidad determinada.
     * @param conn Conexión con la base de datos.
     * @param attTT Atributo a donde se le cargan los datos.
     * @param enityName Nombre de la entidad que se le carga los datos.
     * @param code Código de la entidad (relacion de la entidad).
     * @param value Valor de la entidad.
     * @throws BusClassException 
     */
	public void cargarCamboConEntidad(Connection conn, Attribute attTT, String enityName, String code, String value, int envId) throws BusClassException {

		// Limpia el combo.
		attTT.setPossibleValues(new ArrayList<PossibleValue>());
		
		ResultSet result = null;
		PreparedStatement stat = null;
		
		String sql = SQL.com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
 
		try {
			
			stat = conn.prepareStatement(sql);
			stat.setString(1, enityName);
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			while (result.next()) {
				// code and value are column names read from each row. No blank entry is added, and
				// the environment is bound twice. Only SQLException is wrapped, so runtime errors
				// pass through as they are.
				attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}

	/**
	 * Obtiene todas las instancias de entidad de Prioridad. Configuración de sistema.
	 * @return
	 * @throws BusClassException
	 */
	public ArrayList<Double> obtenerInstanciasDePrioridad(ApiaAbstractClass aac) throws BusClassException{
		ArrayList <Double> arreglo = new ArrayList <Double>();
		Connection conn = aac.getCurrentConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_OBTENER_PRIORIDADES_SISTEMA;
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			rs = ps.executeQuery();
			// With no rows the list is empty, never null. Errors are logged before they are
			// rethrown, and errors on close are only logged.
			while (rs.next()) {
                            arreglo.add(rs.getDouble("bus_ent_inst_name_num"));
			}
		} catch (Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		} finally{
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
			} catch (Exception exc2){
				LogDocumentum.error(exc2.getMessage(), exc2);
			}
		}
		return arreglo;
	}


	/**
	 * Obtiene la prioridad especifica recibida. Configuración de sistema.
	 * @return
	 * @throws BusClassException
	 */
	public Double obtenerInstanciasDePrioridadEspecífica(ApiaAbstractClass aac, int codigo) throws BusClassException{
		Double resultado = null;
		Connection conn = aac.getCurrentConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = SQL.SQL_OBTENER_PRIORIDAD_ESPECIFICA_SISTEMA;
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, aac.getCurrentEnvironmentId());
			ps.setInt(2, codigo);
			rs = ps.executeQuery();
			while (rs.next()) {
                            // The last row wins, and with no rows the result stays null. JDBC
                            // getDouble returns 0.0 for SQL NULL, so a null column yields 0.0, not
                            // null.
                            resultado = rs.getDouble("bus_ent_inst_name_num");
			}
		} catch (Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		} finally{
			try {
				if (ps != null)
					ps.close();
				if (rs != null)
					rs.close();
			} catch (Exception exc2){
				LogDocumentum.error(exc2.getMessage(), exc2);
			}
		}
		return resultado;	
	}	
 

	/**
	 * Carga el combo Tipo de Expediente.
	 * Carga datos según distintos criterios.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param enityName Nombre de la entidad que se le carga los datos.
	 * @param code Código de la entidad (relacion de la entidad).
	 * @param value Valor de la entidad.
	 * @throws BusClassException
	 */
	public void cargarCamboConEntidadTipoExpediente(ApiaAbstractClass aac, Connection conn, Attribute attTT, String enityName, 
                                                    String code, String value, String dependencia, String area,
                                                    String exp, int envId)  throws BusClassException {
		
	    // Limpia el combo.
            attTT.setPossibleValues(new ArrayList<PossibleValue>());

            ResultSet result = null;
            PreparedStatement stat = null;
            // Query a ejecutar
            String sql = null;
            // The office of origin is read before the try, so a failure here is not wrapped in
            // BusClassException.
            String ofCreacion = aac.getCurrentEntity().getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();

            try {
            	sql = SQL.com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes;
                stat = conn.prepareStatement(sql);
                // The same SQL constant gets six parameters on SQL Server and two on other
                // engines, so its text must hold exactly that many placeholders for each engine.
                if(ApiaParameters.Database.isEngineSqlserver()) {
                	stat.setString(1, enityName);
                	stat.setInt(2, envId);            
                  	stat.setString(3, dependencia);
                	stat.setString(4, area); 
                	stat.setString(5, exp); 
                	stat.setInt(6, envId);}
                else {
                	stat.setString(1, exp); 
                	stat.setInt(2, envId);            	        
                }
                result = stat.executeQuery();
                attTT.addPossibleValues(new PossibleValue("",""));
                while (result.next()) {
                    // Each row loads its entity instance by prefix, number and suffix to read its
                    // area and office lists, so every row costs one entity load on top of the
                    // query.
                    Entity entTipoExpediente = aac.getEntity(enityName, result.getString("BUS_ENT_INST_NAME_PRE"),
                    		result.getInt("BUS_ENT_INST_NAME_NUM"), result.getString("BUS_ENT_INST_NAME_POS"));
                    Attribute attAreas = entTipoExpediente.getAttribute("TIPO_EXP_AREA_ENUM");
                    Attribute attOficinas = entTipoExpediente.getAttribute("TIPO_EXP_OFICINA_ENUM");
                    @SuppressWarnings("unchecked")
                    ArrayList<Object> listaAreas = (ArrayList<Object>) attAreas.getValues();
                    @SuppressWarnings("unchecked")
                    ArrayList<Object> listaOficinas = (ArrayList<Object>) attOficinas.getValues();
                    // De acuerdo al area y la oficina de creación del petent se limita el combo Tipo de expediente a los posibles valores de Area/Dependencia o Oficina de creación. Incluidos los tipos que no poseen áreas u oficinas
                    if ((listaAreas != null && !listaAreas.isEmpty())  || (listaOficinas != null && !listaOficinas.isEmpty())){
                    	if ((listaAreas != null && !listaAreas.isEmpty()) && listaAreas.contains(area)) {
                    			attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
                    	} else if ((listaOficinas != null && !listaOficinas.isEmpty()) && listaOficinas.contains(ofCreacion)) {
                            attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));                    		
                    	}
                    } else {
                        attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
                    }                   
                }
            } catch (SQLException e) {
                throw new BusClassException(e);
            } finally {
                DBConnectionLocal.closeRecursos(stat, null, null, result);
            }

	}

	
	/**
	 * Carga el combo con una entidad determinada.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param enityName Nombre de la entidad que se le carga los datos.
	 * @param code Código de la entidad (relacion de la entidad).
	 * @param value Valor de la entidad.
	 * @throws BusClassException 
	 */
	public void cargarCamboConEntidadTipoExpedienteAlarmas(Connection conn, Attribute attTT, String enityName, String code, String value, int envId)  throws BusClassException {
		
		// Limpia el combo.
		attTT.setPossibleValues(new ArrayList<PossibleValue>());
		
		ResultSet result = null;
		PreparedStatement stat = null;
		// Query a ejecutar
		String sql = null;

		try {
			sql = SQL.com_st_apia_expedientes_conf_sql_cargar_todos_tipo_expedientes;
			
			stat = conn.prepareStatement(sql);
			stat.setString(1, enityName);
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			result = stat.executeQuery();
			// All types for the environment are listed with no area or office filter. The
			// environment is bound at positions 2 and 3.
			attTT.addPossibleValues(new PossibleValue("",""));
			while (result.next()) {
				attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}
	
	/**
	 * Carga el combo Tipo de Formalizaciones Docuemntales con una entidad determinada.
	 * Carga datos según distintos criterios.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param enityName Nombre de la entidad que se le carga los datos.
	 * @param code Código de la entidad (relacion de la entidad).
	 * @param value Valor de la entidad.
	 * @throws BusClassException
	 */
	public void cargarCamboConEntidadTipoFormDoc2(Connection conn, Attribute attTT, String enityName, String code, String value, String dependencia, String area, String exp, int envId)
	    throws BusClassException {

	    // Limpia el combo.
	    attTT.setPossibleValues(new ArrayList<PossibleValue>());

	    ResultSet result = null;
	    PreparedStatement stat = null;
	    // Query a ejecutar
	    String sql = null;

	    try {
	        sql = SQL.OBTENER_TIPOS_FORMA_DOC_MENOS_EXP_2;
	        stat = conn.prepareStatement(sql);
	        // The parameter order is entity, environment, dependency, area, exp, environment, and
	        // it must match the placeholders in OBTENER_TIPOS_FORMA_DOC_MENOS_EXP_2.
	        stat.setString(1, enityName);
	        stat.setInt(2, envId);
	        stat.setString(3, dependencia);
	        stat.setString(4, area);
	        stat.setString(5, exp);
	        stat.setInt(6, envId);
	        result = stat.executeQuery();
	        attTT.addPossibleValues(new PossibleValue("",""));
	        while (result.next()) {
	            attTT.addPossibleValues(new PossibleValue(result.getString(code), result.getString(value)));
	        }
	    } catch (SQLException e) {
	        throw new BusClassException(e);
	    } finally {
	        DBConnectionLocal.closeRecursos(stat, null, null, result);
	    }

	}

	/**
	 * Carga el combo con una entidad determinada.
	 * @param conn Conexión con la base de datos.
	 * @param attTT Atributo a donde se le cargan los datos.
	 * @param entityName Nombre de la entidad que se le carga los datos.
	 * @throws BusClassException 
	 */
	public void cargarComboConEntidadTipoFormDocMenosExp(Connection conn, Attribute attTT, String entityName, String idEntidad, int envId) throws BusClassException {

		// Limpia el combo.
		attTT.setPossibleValues(new ArrayList<PossibleValue>());
		
		ResultSet result = null;
		PreparedStatement stat = null;
		// Query a ejecutar
		String sql = null;

		try {
			sql = SQL.OBTENER_TIPOS_FORMA_DOC_MENOS_EXP;
			stat = conn.prepareStatement(sql);
			stat.setString(1, entityName);
			stat.setInt(2, envId);
			stat.setString(3, idEntidad);
			stat.setInt(4, envId);
			result = stat.executeQuery();
			// The values are replaced again after the query, so only the blank entry and this
			// query's rows remain. Keys and labels come from the fixed columns NUM and VALOR.
			attTT.clearPossibleValues();
			attTT.addPossibleValues(new PossibleValue("", ""));
			while (result.next()) {
				attTT.addPossibleValues(new PossibleValue(result.getString("NUM"), result.getString("VALOR")));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}

	public void cargarComboConEntidadTipoFormDocConsulta(Connection conn, Filter f, String entityName, String idEntidad, int envId) throws BusClassException {

            // Limpia el combo.
            f.setPossibleValues(new ArrayList<PossibleValue>());
            ResultSet result = null;
            PreparedStatement stat = null;
            // Query a ejecutar
            String sql = null;
            try {
                // An idEntidad of "1" selects the consulta query, and any other id selects the
                // document query. Both are bound with entity, environment, id, environment.
                if (idEntidad.equals("1"))
                   {
                    // String.replace is case-sensitive and replaces every match, so the extra
                    // condition lands before each lowercase "order by" in the constant; if the
                    // text only has "ORDER BY", the query runs without the extra condition.
                    sql = SQL.OBTENER_TIPOS_FORMA_EXP_CONSULTA.replace("order by", " AND (BEI.ATT_VALUE_7 IS NULL OR BEI.ATT_VALUE_7 = '2') ORDER BY");
                    } else {
                    sql = SQL.OBTENER_TIPOS_FORMA_DOC_MENOS_EXP.replace("order by", " AND (BEI.ATT_VALUE_7 IS NULL OR BEI.ATT_VALUE_7 = '2') ORDER BY");
                }
                stat = conn.prepareStatement(sql);
                stat.setString(1, entityName);
                stat.setInt(2, envId);
                stat.setString(3, idEntidad);
                stat.setInt(4, envId);
                result = stat.executeQuery();
                // The filter gets no blank entry, so it only offers the rows found.
                f.setPossibleValues(new ArrayList<PossibleValue>());
                while (result.next()) {
                    f.addPossibleValues(new PossibleValue(result.getString("NUM"), result.getString("VALOR")));
                }
            } catch (SQLException e) {
                throw new BusClassException(e);
            } finally {
                DBConnectionLocal.closeRecursos(stat, null, null, result);
            }
	}   
}
