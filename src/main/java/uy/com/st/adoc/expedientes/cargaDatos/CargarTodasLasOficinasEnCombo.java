package uy.com.st.adoc.expedientes.cargaDatos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

/**
 * Fills the UNIDAD_EJECUTORA and OFICINA combos of the current entity. Each list starts with a
 * blank option stored as 0.
 */
public class CargarTodasLasOficinasEnCombo extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException
	{		
		Entity entActual = getCurrentEntity();
		Connection conn = getCurrentConnection();
		int i=0;
		
        // recuperar el attributo Unidad Ejecutora de la entidad actual
        Attribute attUE = entActual.getAttribute("UNIDAD_EJECUTORA");

        // Se limpian todos los posibles valores actuales del attributo
        attUE.clearPossibleValues();
        
        // Se carga todas las UEs en una ArrayList
        ArrayList<String> aLUEs = null;
        ArrayList<PossibleValue> valoresUE = new ArrayList<PossibleValue>();
        aLUEs = this.obtenerUEs(conn, getCurrentEnvironmentId());        
        // se agrega el primer pv con valor en BD 0 y mostrado en combo vacio
        valoresUE.add(new PossibleValue(0, ""));
        // se carga el array List con todos los valores de las ue (con el formato: codigo#nombre)
        for(i=0; i<aLUEs.size(); i++ )
        {
        	// Each entry has the form "codigo#nombre", so "12#Finanzas" gives the value "12",
        	// shown as "Finanzas". A name containing '#' is cut at that character, and an entry
        	// with nothing after '#' throws.
        	valoresUE.add(new PossibleValue(aLUEs.get(i).split("#")[0], aLUEs.get(i).split("#")[1]));
        }
        // Se agregan los posibles valores al attributo
        attUE.setPossibleValues(valoresUE);
        
        
        

        ArrayList<PossibleValue> valoresOff = new ArrayList<PossibleValue>();
        
		// Parte de las oficinas		
		// Se cargan todos los grupos en una ArrayList
		ArrayList<Group> aLOficinas = null;
		aLOficinas = (ArrayList<Group>) this.getGroups();        
        
        // se ordenan las oficinas
		try 
		{
			aLOficinas = this.ordenarGrupos(aLOficinas);
		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
        
		// recuperar el attributto OFICINA de la entidad actual
		Attribute attTE = entActual.getAttribute("OFICINA");
        
		// se agrega el primer pv con valor en BD 0 y mostrado en combo vacio
        valoresOff.add(new PossibleValue(0, ""));
        
		// se obtiene de la configuracion la oficina para reservadas
        String oficina_reservada = ConfigurationManager.getNroOficinaReservada(getCurrentEnvironmentId(), getCurrentLanguageId(), false);
        
        // cargar los posibles valores con las oficinas cuyo nombre esta, como texto,
        // entre "1" y la oficina reservada
        for(i=0; i<aLOficinas.size(); i++ )
        {
        	// The bounds compare names as text, not as numbers. With reserved office "50", "100"
        	// is kept because it sorts before "50", while "6" is dropped.
        	if(aLOficinas.get(i).getName().compareTo("1")>=0 && aLOficinas.get(i).getName().compareTo(oficina_reservada)<=0)
        		valoresOff.add(new PossibleValue( aLOficinas.get(i).getName(), aLOficinas.get(i).getName()+" - "+ aLOficinas.get(i).getDescription()) );
        }
        // Se agregan los posibles valores al attributo
        attTE.setPossibleValues(valoresOff);
	}
	
	
	
    /**
     * Sorts in place by description, ascending and case-sensitive, and returns the same list. The
     * cost is quadratic in the number of groups. A pair is never swapped when either description
     * is null, so groups without a description do not take part in the order.
     */
    public ArrayList<Group> ordenarGrupos(ArrayList<Group> aL) throws BusClassException  
    { 
    	Group aux = null;
    	 
         for(int i = 0; i < aL.size()-1; i++)  
         {  
             for(int j = i+1; j < aL.size(); j++){  
                 if(aL.get(i).getDescription()!= null && aL.get(j).getDescription() != null && aL.get(i).getDescription().compareTo(aL.get(j).getDescription()) > 0)
                 {  
                     aux = aL.get(i);  
                     aL.set(i, aL.get(j));  
                     aL.set(j, aux);  
                 }  
             }  
         }  
         return aL;  
     } 
    
    
    
    /**
     * Returns each execution unit of the environment as "codigo#nombre". The environment id is
     * bound to the first query parameter. A null column appears as the text "null".
     */
    public ArrayList<String> obtenerUEs(Connection conn, int envId) throws BusClassException  
    {  
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        Integer id = null;
        try 
        {
        	ArrayList<String> aLUEs = new ArrayList<String>();
            sql = SQL.SQL_OBTENER_UE;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            String nombreUE = "", codigoUE = "";
            
            while (rst.next()) 
            {
            	codigoUE = rst.getString("codigo");
            	nombreUE = rst.getString("nombre");
            	aLUEs.add(codigoUE+"#"+nombreUE);
            }
            return aLUEs;
        } 
        catch (Exception ex)
        {
            throw new BusClassException(ex);
        } 
        finally
        {
        	// Only the statement and result set are closed. The connection comes from the caller
        	// and stays open.
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);	
        }
    }
    
    
    
}
