package uy.com.st.adoc.expedientes.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;

public class TestUrlImg {
	
	/**
	 * Realiza el test de URL para una imagen de usuario.
	 * 
	 * @param usr El identificador del usuario.
	 * @param envId El entorno id .
	 * @param langId El lenguaje id.
	 * @return true Si la imagen existe en el repositorio o si no se utiliza el repositorio.
	 */
	public static boolean executeTest(String usr, int envId, int langId){
		
		// A blank user id fails at once. A null usr throws NullPointerException here.
		if(usr.trim().equals("")){
			return false;
		}
		
		String f = usr;

		String usarRepositorio = "";
		String servidorRepositorio = "";
		String puertoRepositorio = "";
		String directorioRepositorio = "";
		String attIdUsuarioRepositorio = "";
		String formatoImgRepositorio = "";
		String protocolo = "http";
		
		try {
			usarRepositorio = ConfigurationManager.getUtilizarRepositorioFoto(envId, langId, false);
			protocolo = ConfigurationManager.getProtocoloRepositorioFoto(envId, langId, false);
			servidorRepositorio = ConfigurationManager.getServidorRepositorioFoto(envId, langId, false);
			puertoRepositorio = ConfigurationManager.getPuertoRepositorioFoto(envId, langId, false);
			directorioRepositorio = ConfigurationManager.getDirectorioRepositorioFoto(envId, langId, false);
			attIdUsuarioRepositorio = ConfigurationManager.getAtributoIdentificadorUsuarioFoto(envId, langId, false);			
			formatoImgRepositorio = ConfigurationManager.getFormatoImagenFoto(envId, langId, false);
		} catch (Exception e) {
			// If any setting cannot be read, the repository is treated as disabled, so the method
			// ends up returning true.
			LogDocumentum.error(e.getMessage(), e);
			usarRepositorio = "false";
		}
		
		if (usarRepositorio != null && usarRepositorio.equalsIgnoreCase("true") && (protocolo != null && protocolo.equalsIgnoreCase("http"))) 
		{
			try {
				Helper h = new Helper();
				// Looks up the image name through the configured user attribute, then a second
				// lookup, and falls back to the user id when the result is null or empty.
				f = h.obtenerValorAttributoNombreImg(usr, attIdUsuarioRepositorio, envId, langId);
				if (f == null)
				{
					f = h.obtenerValorAttributoCustUsrAdmDesc(usr, attIdUsuarioRepositorio, envId, langId);
				}
				if(f == null || f.isEmpty())
				{
					f = usr;				
				}						
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
				if (f == null || f.isEmpty())
				{
					f = usr;
				}
			}			
			
			String servidor = servidorRepositorio;
			// A non-numeric port is handled like any other connection failure.
		    Socket socket = null;
		    boolean retorno = false;
			try {
				int puerto = Integer.parseInt( puertoRepositorio );
				socket = new Socket(servidor, puerto);
			    BufferedReader entrada=new BufferedReader(new InputStreamReader(socket.getInputStream()));
			    PrintWriter salida=new PrintWriter(new OutputStreamWriter(socket.getOutputStream()),true);
			    
			    String url = directorioRepositorio + f + formatoImgRepositorio;
			    
			    // Sends a bare "GET path" line with no HTTP version or headers, then reads until
			    // the server closes the connection.
			    salida.println("GET " + url);
			    String linea = null;
			    StringBuffer sb = new StringBuffer("");
			    
			    while ((linea=entrada.readLine()) != null) {
			    	sb.append(linea);			    	
			    }
			    
			    // A reply starting with "<" or "HTTP" counts as an error page. Any other reply,
			    // even an empty one, counts as the image existing.
			    if(!sb.toString().startsWith("<") && !sb.toString().startsWith("HTTP"))
			    {//no contiene html en respuesta
			    	retorno = true;
			    }
			    
			    socket.close();				
			} catch (UnknownHostException e) {
				LogDocumentum.error(e.getMessage(), e);
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
			} catch (Throwable e) {
				// cualquier otro error se ignora
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						LogDocumentum.error(e.getMessage(), e);
					}
				}
			}
			
			return retorno;
		}
		else if (usarRepositorio != null && usarRepositorio.equalsIgnoreCase("true") && (protocolo != null && protocolo.equalsIgnoreCase("http"))) 
		{
			return false;
		}
		
		// Reached when the repository setting is unset or not "true", or the protocol is not http.
		return true;//si esta vacio el parametro usarRepositorio o es false no continuo con las validaciones
	}	
}
