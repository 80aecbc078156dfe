/*
 * Validates one distribution-configuration entry and keeps the CONFIG_DISTRIB table in step with
 * it, keyed by an instance number taken from the current entity's identifier. executeClass reads
 * the PAR_EVENTO parameter and branches on it. ONDELETE deletes the row. Any other event checks
 * the state, database, year range and postponement, then looks for year ranges that overlap the
 * entered one under the same state. It then either throws a BusClassException carrying an HTML
 * error list or updates or inserts the row. The instance number is kept in a field because
 * insertarRegistro reads its id from there, so executeClass must set it before the insert. Each
 * database helper gets its own connection from getCurrentConnection and closes it in finally.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ABMDistribucionExp extends ApiaAbstractClass {

	/**
	 * Holds the instance number parsed in the current executeClass run; insertarRegistro writes it
	 * as the row id, so it is only meaningful after that parse.
	 */
	private int numeroInstanciaActual;

 
	protected void executeClass() throws BusClassException {
		try{
			Entity e = getCurrentEntity();
			
			Parameter parEVENTO = getParameter("PAR_EVENTO");
			String nombreDelEvento = parEVENTO.getValueAsString();//String que toma el valor del evento del componente
			
			String identificador = e.getIdentifier();//String que toma el valor del identificador de la entidad actual
			String[] valoresIdentificador = identificador.split("_");//String splitiado usando el separador "_"
			
			// The instance number is the text after the last underscore: an identifier such as
			// "ABC_12" splits into ["ABC","12"] and gives 12. A non-numeric tail makes parseInt
			// throw, which reaches the outer catch and becomes a BusClassException before any
			// table access.
			Integer posicionNumeroInstancia = (valoresIdentificador.length)-1;//posicion de la parte del String que indica el numero de instancia
			int numeroInstancia = Integer.parseInt(valoresIdentificador[posicionNumeroInstancia]);//toma el valor real del numero de instancia
			numeroInstanciaActual = numeroInstancia;
			boolean estadoVacio = false;
			boolean bdVacio = false;
			String mensajeFinal;
			int estado = 0;
			int baseDeDatos = 0;
			boolean errores = false;
			int aplazamiento = 0;
			
			if(!nombreDelEvento.equals("ONDELETE")){
				int anioDesde = 0;
				int anioHasta = 0;
				Double doubleEstado = (double) 0;
				Double doubleBaseDeDatos = (double) 0;
				// The attribute value is cast straight to Double, so a value of any other type
				// fails with ClassCastException and also ends in the outer catch; a null value
				// only sets the flag and leaves the number at 0.
				if(e.getAttribute("ABM_ESTADO_EXP_NUM").getValue() != null){
					doubleEstado = (Double) e.getAttribute("ABM_ESTADO_EXP_NUM").getValue();
					estado = doubleEstado.intValue();
				} else {
					estadoVacio = true;
					errores = true;
				}
				
				if(e.getAttribute("ABM_BD_NUM").getValue() != null){
					doubleBaseDeDatos = (Double) e.getAttribute("ABM_BD_NUM").getValue();
					baseDeDatos = doubleBaseDeDatos.intValue();
				} else {
					bdVacio = true;
					errores = true;
				}
				
				String strAnioDesde = e.getAttribute("ABM_ANIO_DESDE_STR").getValueAsString();
				String strAnioHasta = e.getAttribute("ABM_ANIO_HASTA_STR").getValueAsString();
				String strDiasAplazamiento = e.getAttribute("ABM_APLAZAMIENTO_STR").getValueAsString();
				boolean diasAplazamientoNoNumero = false;
				boolean añosVacios = false;
				boolean cantDigitosIncorrectos = false;
				boolean caracteresNoNuméricos = false;
				boolean rangoNoDisjunto = false;
				boolean añoDesdeVacio = false;
				boolean añoHastaVacio = false;
				boolean esDisjunto = true;
				boolean anioHastaMenor = false;
				
				if(strAnioDesde.equals("")){
					errores = true;
					añosVacios = true;
					añoDesdeVacio = true;
				}
				
				if(strAnioHasta.equals("")){
					errores = true;
					añosVacios = true;
					añoHastaVacio = true;
				}
				
				// When exactly one year is empty, only the filled one is length-checked: desde
				// "201" with an empty hasta raises both the empty-years and four-digit messages.
				if(((strAnioDesde.length() < 4 || strAnioDesde.length() > 4) && añoHastaVacio && !añoDesdeVacio) && añosVacios){
					errores = true;
					cantDigitosIncorrectos = true;
				}
				
				if(((strAnioHasta.length() < 4 || strAnioHasta.length() > 4) && añoDesdeVacio && !añoHastaVacio) && añosVacios){
					errores = true;
					cantDigitosIncorrectos = true;
				}
				
				// With both years filled, either one not being exactly four characters is an
				// error; length is checked before content, so "20a4" passes here and fails in the
				// parse below.
				if(((strAnioDesde.length() < 4 || strAnioDesde.length() > 4 || strAnioHasta.length() < 4 || strAnioHasta.length() > 4)) && !añosVacios){
					errores = true;
					cantDigitosIncorrectos = true;
				}
				
				// Both parses share one try, so when desde is not numeric hasta is never parsed
				// and stays 0; the later checks are skipped through the caracteresNoNuméricos
				// flag, not through these values.
				try{
					if(!añoDesdeVacio)
						anioDesde = Integer.parseInt(strAnioDesde);
					if(!añoHastaVacio)
						anioHasta = Integer.parseInt(strAnioHasta);
				}catch(Exception ex){
					errores = true;
					caracteresNoNuméricos = true;
				}
				
				// A blank postponement is stored as 0, and only a non-blank non-integer counts as
				// an error.
				try{
					if(!strDiasAplazamiento.equals("")){
						aplazamiento = Integer.parseInt(strDiasAplazamiento);
					} else {
						aplazamiento = 0;
					}
				}catch(Exception ex){
					errores = true;
					diasAplazamientoNoNumero = true;
				}
				
				if(!añoDesdeVacio && !añoHastaVacio){
					if(!cantDigitosIncorrectos && !caracteresNoNuméricos){
						// Equal years are rejected too: 2015 to 2015 sets anioHastaMenor just as
						// 2016 to 2015 does.
						if(anioDesde >= anioHasta){
							errores = true;
							anioHastaMenor = true;
						}
					}
				}
				
				// The overlap query runs only when the years are usable and a state was chosen; an
				// empty database or a bad postponement does not stop it, so both those messages
				// and the overlap list can show together.
				if(!añosVacios && !cantDigitosIncorrectos && !caracteresNoNuméricos && !estadoVacio && !anioHastaMenor){
					esDisjunto = rangosNoDisjuntoConRegistrosAnteriores(estado, anioDesde, anioHasta, numeroInstancia);
					if(!esDisjunto){
						errores = true;
					}
				}
				
				// Messages are appended in a fixed order and joined with HTML line breaks; on
				// overlap the list of taken ranges is appended after them by rangosNoDisponibles.
				String mensajesDeError = "ERRORES: <br/> <br/>";
				if(errores){
					mensajeFinal = "";
					if(estadoVacio){
						mensajesDeError += " -Debe seleccionar un estado de expediente. <br/>";
					}
					
					if(bdVacio){
						mensajesDeError += " -Debe seleccionar una base de datos. <br/>";
					}
					
					if(añosVacios){
						mensajesDeError += " -Los años no pueden ser vacios. <br/>";
					}
					
					if(anioHastaMenor){
						mensajesDeError += " -El año hasta no puede ser menor que el año desde de creación. <br/>";
					}
					
					if(cantDigitosIncorrectos){
						mensajesDeError += " -Los años deben tener 4 dígitos. <br/>";
					}
					
					if(caracteresNoNuméricos){
						mensajesDeError += " -Los años deben ser de tipo numérico. <br/>";
					}
					
					if(diasAplazamientoNoNumero){
						mensajesDeError += " -El aplazamiento debe ser un dato numérico. <br/>";
					}
					
					if(!esDisjunto){
						mensajeFinal = rangosNoDisponibles(estado, mensajesDeError);
						throw new BusClassException(mensajeFinal);
					} else {
						throw new BusClassException(mensajesDeError);
					}
				} else{
					// The row is updated only on ONUPDATE when it exists. Any other event, or
					// ONUPDATE with no row, inserts a new row whose id is the instance number.
					if(existeRegistro(numeroInstancia) && nombreDelEvento.equals("ONUPDATE")){
						actualizarRegistro(estado, baseDeDatos, anioDesde, anioHasta, aplazamiento, numeroInstancia);
					} else {
						insertarRegistro(estado, baseDeDatos, anioDesde, anioHasta, aplazamiento);
					}
				}
			}else {
				eliminarRegistro(numeroInstancia);
			}
		}catch(Exception excp){
			excp.printStackTrace();
			throw new BusClassException(excp.getMessage());
		}
	}
	
	/**
	 * Counts rows with the same state and a different id whose range overlaps the entered one, and
	 * returns true only when the count is zero. The stored range 2010–2015 against a new 2014–2020
	 * matches, because 2014 lies between 2010 and 2015, so the method returns false; a new
	 * 2016–2020 matches neither branch and returns true.
	 */
	private boolean rangosNoDisjuntoConRegistrosAnteriores(int estado, int anioDesde, int anioHasta, int numeroInstancia) throws BusClassException{//verifica si los rangos de años ingresados son disjuntos con los rangos ya existente en la tabla de configuracion de distribucion
		boolean retorno = false;
		int cantidadRangosNoDisjuntos = 0;
		// The first branch catches a stored range that starts inside the new one, the second a new
		// range that starts inside a stored one; together they cover every overlap of closed
		// ranges. Excluding the own id lets an update keep its current years.
		String sqlStr = "select count(*) from config_distrib where ((? <= anio_desde and ? >= anio_desde) OR (? >= anio_desde and ? <= anio_hasta)) and id != ? and ent_sta_id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sqlStr, StatementFactory.DO_DEBUG);


			ps
			.setInt(1, anioDesde);
			ps
			.setInt(2, anioHasta);
			ps
			.setInt(3, anioDesde);
			ps
			.setInt(4, anioDesde);
			ps
			.setInt(5, numeroInstancia);
			ps
			.setInt(6, estado);
			
			rs = ps.executeQuery();

			if (rs.next()) {
				cantidadRangosNoDisjuntos = rs.getInt(1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		}
		finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			}
			catch(SQLException excp){
				excp.printStackTrace();
			}
		}
		
		if(cantidadRangosNoDisjuntos >= 1){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Appends every range stored for the state to the error text, the row being edited included,
	 * since this query does not filter by id. Rows 2010–2015 and 2018–2020 add "  [2010-2015],
	 * [2018-2020]". A SQL failure replaces the whole message with a BusClassException.
	 */
	private String rangosNoDisponibles(int estado, String rangos) throws BusClassException{ //en caso de que los rangos no sean disjuntos con los de ya existentes, para un mismo estado de expediente, se mostraran los rangos no disponibles para el estado seleccionado
		rangos += " -Años no disponibles para estado seleccionado: <br/>";
		String sqlStr = "select anio_desde, anio_hasta from config_distrib where ent_sta_id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int contador;
		Connection con = null;
		try{
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con, sqlStr, StatementFactory.DO_DEBUG);
			
			ps.setInt(1, estado);
			rs = ps.executeQuery();
			contador = 0;
			while (rs.next()){
				if(contador == 0){
					rangos += "  [" + rs.getInt(1) + "-";
				} else {
					rangos += ", [" + rs.getInt(1) + "-";
				}
				rangos += rs.getInt(2) + "]";
				contador ++;
			}
			
			return rangos;
		} catch(SQLException excp){
			excp.printStackTrace();
			throw new BusClassException("Error SQL: " + excp.getMessage());
		} finally {
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch(SQLException excp){
				excp.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Any row with the id counts; the selected columns are not read.
	 */
	private boolean existeRegistro(Integer numeroInstancia) throws BusClassException{ //verifica si ya existe un registro en configuracion con el id pasado, en caso de que sea positivo sera na actualizacion, de lo contrario sera un nuevo registro
		boolean retorno = false;
		String sqlStr = "SELECT * FROM CONFIG_DISTRIB WHERE id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sqlStr, StatementFactory.DO_DEBUG);
			ps.setInt(1, numeroInstancia);

			rs = ps.executeQuery();

			if (rs.next()) {
				retorno = true;
			}
		} catch(SQLException excp){
			excp.printStackTrace();
			throw new BusClassException("Error SQL: " + excp.getMessage());
		} finally {
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch(SQLException excp){
				excp.printStackTrace();
			}
		}
		
		return retorno;
	}
	
	/**
	 * The placeholder order is state, years, postponement, database number, then the id, which is
	 * the instance number.
	 */
	private void insertarRegistro(int estado, int baseDeDatos, int anioDesde, int anioHasta, int aplazamiento) throws BusClassException{
		String sqlStr = "INSERT INTO CONFIG_DISTRIB(ent_sta_id,anio_desde,anio_hasta,aplazamiento,nro_base,id) VALUES (?,?,?,?,?,?)";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		
		try{
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sqlStr, StatementFactory.DO_DEBUG);
			ps.setInt(1, estado);
			ps.setInt(2, anioDesde);
			ps.setInt(3, anioHasta);
			ps.setInt(4, aplazamiento);
			ps.setInt(5, baseDeDatos);
			// The id comes from the field set in executeClass, not from a parameter, so calling
			// this from elsewhere would reuse the last parsed instance number.
			ps.setInt(6, numeroInstanciaActual);
			
			ps.execute();
		} catch(SQLException excp){
			excp.printStackTrace();
			throw new BusClassException("Error SQL: " + excp.getMessage());
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch(SQLException excp){
				excp.printStackTrace();
			}
		}
	}
	
	/**
	 * Rewrites every configurable column of the row whose id is the instance number; the overlap
	 * check has already ignored this same id.
	 */
	private void actualizarRegistro(int estado, int baseDeDatos, int anioDesde, int anioHasta, int aplazamiento, int numeroInstancia) throws BusClassException{
		String sqlStr = "UPDATE CONFIG_DISTRIB SET ent_sta_id = ?, anio_desde = ?, anio_hasta = ? , aplazamiento = ? ,  nro_base = ? WHERE id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		
		try{
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sqlStr, StatementFactory.DO_DEBUG);
			ps.setInt(1, estado);
			ps.setInt(2, anioDesde);
			ps.setInt(3, anioHasta);
			ps.setInt(4, aplazamiento);
			ps.setInt(5, baseDeDatos);
			ps.setInt(6, numeroInstancia);
			
			ps.execute();
		} catch(SQLException excp){
			excp.printStackTrace();
			throw new BusClassException("Error SQL: " + excp.getMessage());
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch(SQLException excp){
				excp.printStackTrace();
			}
		}
	}
	
	/**
	 * Deleting an id that has no row changes nothing and raises no error; no validation runs on
	 * this path.
	 */
	private void eliminarRegistro(int numeroInstancia) throws BusClassException{
		String sqlStr = "DELETE FROM CONFIG_DISTRIB WHERE id = ?";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		
		try{
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sqlStr, StatementFactory.DO_DEBUG);
			ps.setInt(1, numeroInstancia);
			
			ps.execute();
		} catch(SQLException excp){
			excp.printStackTrace();
			throw new BusClassException("Error SQL: " + excp.getMessage());
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch(SQLException excp){
				excp.printStackTrace();
			}
		}
	}
}
