/*
 * Adds the group named in the current entity's GRUPO attribute to every user whose login the
 * environment query returns. The group is checked first, so a missing group stops the class before
 * any user is touched. Logins come from obtenerUsuarios, and each user is fetched and given the
 * group in turn. Users for whom addGroup fails are collected and listed in one informational
 * message after the loop.
 */
package uy.com.st.adoc.expedientes.cargaDatos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PonerUnGrupoATodosLosUsuarios extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException
	{		
		String usuLogin = "";
		Entity entActual = getCurrentEntity();
		String grupo = entActual.getAttribute("GRUPO").getValueAsString();
		
		// verificar q el grupo ingresado existe en el sistema		
    	try
    	{
    		// Called only for its exception as an existence check; the returned group is
    		// discarded.
    		this.getGroup(grupo);
    	}
    	catch(Exception e)
    	{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_GT_NO_EXISTE_GRUPO", this));
    	}	
        
        // Se carga todas los usuarios en una ArrayList
        ArrayList<String> aLUsuarios = null;
        aLUsuarios = this.obtenerUsuarios(this.getCurrentConnection(), this.getCurrentEnvironmentId());

        StringBuffer buf_usuariosProblematicos = new StringBuffer("");
        // Iterar sobre todos los usuarios y agregar el grupo a todos
        for(int i=0; i<aLUsuarios.size(); i++ )
        {
    		// This call sits outside the try, so an exception while fetching a user propagates and
    		// ends the loop instead of being listed.
    		User usuario = this.getUser(aLUsuarios.get(i));
    		usuLogin = usuario.getLogin();
        	try
        	{
        		usuario.addGroup(grupo);
        	}
        	catch(Exception e)
        	{
        		// voy armando un string con los usuarios que hubo problemas en agregarles el grupo
        		buf_usuariosProblematicos.append(usuLogin);
        		// Each login gets its own separator, so failures for a and b give "a, b, " with a
        		// trailing comma.
        		buf_usuariosProblematicos.append(", ");
        	}
        }
        
        String usuariosProblematicos = buf_usuariosProblematicos.toString();
        
    	// The message is added even when every user succeeded; the appended list is then empty.
    	this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_GT_USUARIOS_NO_AGREGADOS", this) + usuariosProblematicos );
    	
	}
	
	    
	/**
	 * Runs SQL_OBTENER_LOGIN_DE_USUARIOS_AMBIENTE with envId as its single parameter and returns
	 * the LOGIN column of each row in result order. Any failure is wrapped in BusClassException.
	 * The statement and result set are closed in finally, but the connection is left open for the
	 * caller who passed it in.
	 */
	public ArrayList<String> obtenerUsuarios(Connection conn, int envId) throws BusClassException  
    {  
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try 
        {
            sql = SQL.SQL_OBTENER_LOGIN_DE_USUARIOS_AMBIENTE;
            pst = conn.prepareStatement(sql);
            pst.setInt(1, envId);
            rst = pst.executeQuery();
            ArrayList<String> aLUsuarios = new ArrayList<String>();
            
            while (rst.next()) 
            {
            	aLUsuarios.add(rst.getString("LOGIN"));
            }
            return aLUsuarios;
        } 
        catch (Exception ex)
        {
            throw new BusClassException(ex);
        } 
        finally
        {
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);	
        }
    }
}
