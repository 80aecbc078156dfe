/*
 * Loads the stored parameters of one named database connection into the current entity, split into
 * host, port, database name, user and password. executeClass reads the selected name from
 * ABM_CONEXION_APIA_STR, sets property 31 on the five input fields, calls cargarDatosConexion, and
 * only then sets property 2 on the same fields. cargarDatosConexion looks the name up in
 * db_connection and parses the connection string according to db_con_type before writing the five
 * ABM_* attributes.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CargarDatosConexionSeleccionada extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {		
		Form form = getCurrentForm();
		Field fieldInputPuerto = form.getField("InputPuerto");
		Field fieldInputHost = form.getField("InputHost");
		Field fieldInputUsuario = form.getField("InputUsuario");
		Field fieldInputContraseña = form.getField("InputContraseña");
		Field fieldInputNombreBD = form.getField("InputNombreBD");
		
		//Antes de cargar los datos de la conexion se ajustan las propiedades de los campos
		fieldInputPuerto.setProperty(31, false);
		fieldInputHost.setProperty(31, false);
		fieldInputUsuario.setProperty(31, false);
		fieldInputContraseña.setProperty(31, false);
		fieldInputNombreBD.setProperty(31, false);
		
		Attribute attConexion = this.getCurrentEntity().getAttribute("ABM_CONEXION_APIA_STR");		
		String conexionSeleccionada = attConexion.getValueAsString();
		cargarDatosConexion(conexionSeleccionada);
		
		//Una vez traidos los parametros de DB_CONNECTION se ajustan nuevamente las propiedades de los campos
		fieldInputPuerto.setProperty(2, true);
		fieldInputHost.setProperty(2, true);
		fieldInputUsuario.setProperty(2, true);
		fieldInputContraseña.setProperty(2, true);
		fieldInputNombreBD.setProperty(2, true);
	}
		
	private void cargarDatosConexion(String nombreConexion) throws BusClassException {
		boolean retorno = false;

		String sql = "select db_con_type, db_con_string, db_con_user, db_con_password from db_connection where db_con_name = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = this.getCurrentConnection();
			ps = StatementFactory.getStatement(con, sql, StatementFactory.DO_DEBUG);
			ps.setString(1, nombreConexion);		
			rs = ps.executeQuery();			
			Attribute attNombreBD = this.getCurrentEntity().getAttribute("ABM_NOMBRE_BD_STR");
			Attribute attPuertoBD = this.getCurrentEntity().getAttribute("ABM_PUERTO_BD_STR");
			Attribute attHost = this.getCurrentEntity().getAttribute("ABM_HOST_ADRESS_STR");
			Attribute attUsuario = this.getCurrentEntity().getAttribute("ABM_USUARIO_BD_STR");
			Attribute attPassword = this.getCurrentEntity().getAttribute("ABM_PASSWORD_STR");
			
			String nombreBD="";
			String host="";
			String puerto="";
			
			// Each matching row overwrites the attributes, so with duplicate names the last row
			// wins; no row leaves them untouched, and for a type other than P, O or S host, port
			// and name keep their previous values while user and password are still written.
			while (rs.next()) {
				if (rs.getString("db_con_type").equals("P")){ //Si la db es POSTGRES, partiremos la cadena
					String connectionString = rs.getString("db_con_string");				
					String[] particion1 = connectionString.split(":");					
					host = particion1[2].replaceAll("/", "");		
					String[] particion2 = particion1[3].split("/");
					puerto =particion2[0];
					nombreBD =particion2[1];
				}
				if (rs.getString("db_con_type").equals("O")){ //Si la db es ORACLE, partiremos la cadena
					String connectionString = rs.getString("db_con_string");				
					// Expects jdbc:oracle:thin:@h1:1521:ORCL, which splits into [jdbc, oracle,
					// thin, @h1, 1521, ORCL], giving host h1 once the @ is removed, port 1521 and
					// name ORCL.
					String[] particion1 = connectionString.split(":");
					host = particion1[3].replaceAll("@", "");		
					puerto = particion1[4];
					nombreBD = particion1[5];
				}
				if (rs.getString("db_con_type").equals("S")){ //Si la db es SQL Server, partiremos la cadena
					String connectionString = rs.getString("db_con_string");
					puerto ="14333";
					String[] particion1 = connectionString.split(":");					
					String[] particion2 = particion1[2].split(";");
					host = particion2[0].replaceAll("/", "");
					String[] particion3 = particion2[1].split("=");
					nombreBD = particion3[1];								
					puerto = "1433";
				}
				attNombreBD.setValue(nombreBD);
				attPuertoBD.setValue(puerto);
				attHost.setValue(host);
				attUsuario.setValue(rs.getString("db_con_user"));				
				attPassword.setValue(rs.getString("db_con_password"));				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
	}
}
