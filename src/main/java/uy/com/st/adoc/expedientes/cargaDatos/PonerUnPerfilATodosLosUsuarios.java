/*
 * Adds the profile named in the current entity's PROFILE attribute to every user whose login the
 * environment query returns. It checks the profile first through getProfile, and any failure there
 * aborts with a looked-up error message before users are touched. It then loads logins with
 * obtenerUsuarios, fetches each user and tries addProfile. It collects the logins that failed into
 * one informational message added at the end.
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
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PonerUnPerfilATodosLosUsuarios extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException
	{		
		String usuLogin = "";
		Entity entActual = getCurrentEntity();
		String perfil = entActual.getAttribute("PROFILE").getValueAsString();
		
		// verificar q el perfil ingresado existe en el sistema		
    	try
    	{
    		// The result is unused; the call serves only to raise an exception for an unknown
    		// profile.
    		this.getProfile(perfil);
    	}
    	catch(Exception e)
    	{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PERFIL_NO_EXISTE_PERFIL", this));
    	}	
        
        // Se carga todas los usuarios en una ArrayList
        ArrayList<String> aLUsuarios = null;
        aLUsuarios = this.obtenerUsuarios(this.getCurrentConnection(), this.getCurrentEnvironmentId());

        StringBuffer buf_usuariosProblematicos = new StringBuffer("");
        // Iterar sobre todos los usuarios y agregar el perfil a todos
        for(int i=0; i<aLUsuarios.size(); i++ )
        {
    		// Outside the try, so a failure fetching a user is not collected and ends the whole
    		// run.
    		User usuario = this.getUser(aLUsuarios.get(i));
    		usuLogin = usuario.getLogin();
        	try
        	{
        		usuario.addProfile(perfil);
        	}
        	catch(Exception e)
        	{
        		// voy armando un string con los usuarios que hubo problemas en agregarles el perfil
        		buf_usuariosProblematicos.append(usuLogin);
        		// Logins accumulate as "login, " pairs, so two failures a and b give "a, b, " with
        		// a trailing separator.
        		buf_usuariosProblematicos.append(", ");
        	}
        }
        
        String usuariosProblematicos = buf_usuariosProblematicos.toString();
        
    	// Always added, so with no failures the user sees only the looked-up text.
    	this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_PERFIL_USUARIOS_NO_AGREGADOS", this) + usuariosProblematicos );
    	
	}
	
	    
	/**
	 * Returns the LOGIN column of each row from SQL_OBTENER_LOGIN_DE_USUARIOS_AMBIENTE, bound to
	 * envId, in result order. An empty result gives an empty list, so the caller's loop does
	 * nothing.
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
        	// Logged before wrapping, so the cause is recorded even if the caller handles the
        	// rethrown exception.
        	LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException(ex);
        } 
        finally
        {
        	// Only statement and result set are released; the connection belongs to the caller.
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);	
        }
    }
}
