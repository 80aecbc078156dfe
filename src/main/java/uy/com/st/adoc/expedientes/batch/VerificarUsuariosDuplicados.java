/*
 * Reports users whose e-mail appears more than once. buscarUsuariosRepetidos reads EMAIL and LOGIN
 * from every row of a SQL constant query into two parallel lists. hayRepetidos compares every pair
 * of rows and records matches in instance fields. One addMessage is then added per recorded match.
 * Results surface only as messages, and the returned value is null.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class VerificarUsuariosDuplicados extends ApiaAbstractClass {
	
	/**
	 * Parallel by index: entry i of each list describes the same recorded match.
	 */
	ArrayList<String> emailsRepetidos = new ArrayList<String>();
	ArrayList<String> loginsRepetidos = new ArrayList<String>();
	
	@Override
	protected void executeClass() throws BusClassException {
		this.buscarUsuariosRepetidos();

	}
	
	
	public ArrayList<User> buscarUsuariosRepetidos() throws BusClassException{

		PreparedStatement pst = null;
	    ResultSet rstAgr = null;
		Connection conn= this.getCurrentConnection();
		boolean hayRepetidos;
		
		ArrayList <String> emails = new ArrayList<String> ();
		ArrayList <String> logins = new ArrayList<String> ();
	    
		try {
			String sql = SQL.SQL_CONSULTA_USUARIOS_PARA_BUSCAR_REPETIDOS;
			pst = conn.prepareStatement(sql);
			rstAgr = pst.executeQuery();
			while(rstAgr.next()){
				String email = rstAgr.getString("EMAIL");
				String login = rstAgr.getString("LOGIN");
				emails.add(email);
				logins.add(login);
			}
			// emails and logins stay index-aligned with the result rows, which the pairwise
			// comparison relies on.
			hayRepetidos = hayRepetidos(emails, logins);
			if(hayRepetidos==true){
				// One message per recorded pair. For example, three rows 0, 1 and 2 sharing an
				// e-mail give pairs (0,1), (0,2) and (1,2), producing three messages naming logins
				// 0, 0 and 1.
				for (int i = 0; i < emailsRepetidos.size(); i++) {
					this.addMessage("El usuario <b>" + loginsRepetidos.get(i) +"</b> con e-mail <b>" +emailsRepetidos.get(i)+"</b> se encuentra repetido en la base de datos.");
				}
			}
			
			
		 } catch (Exception e) {
			 throw  new BusClassException(e);
		} finally {
			try {
				if (rstAgr != null) rstAgr.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
			try {
				if (pst != null) pst.close();
			} catch (SQLException e) {
			    throw new BusClassException(e);
			}
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				 throw new BusClassException(e);
			}
		}
		return null;		
	}
	
	
	private boolean hayRepetidos(ArrayList<String> emails, ArrayList<String> logins){
		boolean entro = false;
		for (int i = 0; i < emails.size(); i++) {
			for (int j = i+1; j < emails.size(); j++) {
				// Pairs in which either login is "migracion" or "busClass" are excluded from the
				// comparison.
				if(!logins.get(i).equals("migracion") && !logins.get(i).equals("busClass") && !logins.get(j).equals("migracion") && !logins.get(j).equals("busClass")){
					// The comparison uses equals, so it is case-sensitive, and only the login of
					// the earlier row i is recorded.
					if(emails.get(i).equals(emails.get(j))){
						emailsRepetidos.add(emails.get(i));
						loginsRepetidos.add(logins.get(i));
						entro = true;
					}
				}
			}
		}
		
		return entro;
	}

}
