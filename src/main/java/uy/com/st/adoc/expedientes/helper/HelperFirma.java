/*
 * Passes signature queries, inserts, updates and deletes straight through to FirmaDao, building a
 * new FirmaDao for every call and returning its result unchanged. The class has no fields, so
 * instances are interchangeable and calls need no set-up or order. Overloads differ by whether the
 * caller supplies a Connection. Where the types are equal, only the Connection's position in the
 * parameter list tells same-named methods apart. BusClassException and DogmaException from the DAO
 * propagate unchanged.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.FirmaDao;
import uy.com.st.adoc.expedientes.domain.Firma;

public class HelperFirma	{

	/**
	 * Returns whatever list FirmaDao produces for the document number and user in environment
	 * envId; nothing is filtered here.
	 */
	public ArrayList<Firma> getFirmasExpedienteByUsuario(String nroDocumento, String usuario, Connection conn, int envId) throws BusClassException {

		return new FirmaDao().getFirmasExpedienteByUsuario(nroDocumento, usuario, conn, envId);

	}

	public Firma getFirmaArchivoByUsuarioAndName(String nroDocumento, String nombreDocumento, String usuario, Connection conn, int envId) throws BusClassException {

		return new FirmaDao().getFirmaArchivoByUsuarioAndName(nroDocumento, nombreDocumento, usuario, conn, envId);

	}
	
	/**
	 * Same parameters as getFirmaArchivoByUsuarioAndName, but routed to the DAO's PM variant.
	 */
	public Firma getFirmaArchivoByUsuarioAndNamePM(String nroDocumento, String nombreDocumento, String usuario, Connection conn, int envId) throws BusClassException {

		return new FirmaDao().getFirmaArchivoByUsuarioAndNamePM(nroDocumento, nombreDocumento, usuario, conn, envId);

	}

	
	/**
	 * Overload without a Connection; the DAO call receives none either, and it declares
	 * DogmaException as well.
	 */
	public Firma getFirmaArchivoByUsuarioAndName(String nroDocumento, String nombreDocumento, String usuario, int envId) throws BusClassException, DogmaException {

		return new FirmaDao().getFirmaArchivoByUsuarioAndName(nroDocumento, nombreDocumento, usuario, envId);

	}

	/**
	 * Differs from the first overload only by taking conn as the first argument, in the same order
	 * it is passed on.
	 */
	public Firma getFirmaArchivoByUsuarioAndName(Connection conn, String nroDocumento, String nombreDocumento, String usuario, int envId) throws BusClassException, DogmaException {

		return new FirmaDao().getFirmaArchivoByUsuarioAndName(conn, nroDocumento, nombreDocumento, usuario, envId);

	}
	
	/**
	 * Returns a Double rather than a Firma, taken directly from the DAO.
	 */
	public Double getFirmaCaratulaByDocAndName(String nroDocumento, String nombreDocumento, Connection conn, int envId) throws BusClassException, DogmaException {

		return new FirmaDao().getFirmaCaratulaByDocAndName(nroDocumento, nombreDocumento, conn, envId);

	}

	/**
	 * Devuelve las firmas individuales de un documento partiendo desde uno que sea firma de firma.
	 *
	 */
	public ArrayList<Firma> getFirmasExpedienteByArchivo(String nroExpediente, String archvio, Connection conn, int envId) throws BusClassException {
		return new FirmaDao().getFirmasExpedienteByArchivo(nroExpediente, archvio, conn, envId);
	}
	
	/**
	 * Connection-less overload of the method above, forwarding the same remaining arguments.
	 */
	public ArrayList<Firma> getFirmasExpedienteByArchivo(String nroExpediente, String archvio, int envId) throws BusClassException {
		return new FirmaDao().getFirmasExpedienteByArchivo(nroExpediente, archvio, envId);
	}

	/**
	 * Devuelve las firmas individuales de un documento de una actuacion.
	 *
	 */
	public ArrayList<Firma> getFirmasParaFirmaDeFirma(String nroExpediente, int actActual, Connection conn, String nroExpTmp, int envId) throws BusClassException {
		return new FirmaDao().getFirmasParaFirmaDeFirma(nroExpediente, actActual, conn, nroExpTmp, envId);
	}

	/**
	 * borra las firmas de un documento de una actuacion por numero de actuacion
	 */
	public void eliminarFirmasDocActuacion(String nroExpediente, int actActual, Connection conn, int envId) throws BusClassException {

		// Returns nothing, so callers get no count of removed rows from this method.
		new FirmaDao().eliminarFirmasDocActuacion(nroExpediente, actActual, conn, envId);

	}

	/**
	 * Devuelve las firmas individuales de un documento de una actuacion.
	 *
	 */
	public ArrayList<Firma> getFirmasConFirmaDeFirma(String nroExpediente, int actActual, Connection conn, int envId) throws BusClassException {
		return new FirmaDao().getFirmasConFirmaDeFirma(nroExpediente, actActual, conn, envId);
	}

	/**
	 * getFirma and getFirmaTest take the same arguments, and each hands them to the DAO method of
	 * the same name.
	 */
	public Firma getFirma(int id, Connection conn, int envId) throws BusClassException {

		return new FirmaDao().getFirma(id, conn, envId);

	}

	public Firma getFirmaTest(int id, Connection conn, int envId) throws BusClassException {
		return new FirmaDao().getFirmaTest(id, conn, envId);
	}

	/**
	 * Each insert returns the int produced by FirmaDao. The multifirma flag and the fecha strings
	 * of the variants below are passed on untouched.
	 */
	public int insertFirma(Firma firma, Connection conn, int envId) throws BusClassException {
		return new FirmaDao().insertFirma(firma, conn, envId);
	}
	
	public int insertFirmaFromFIEE(Firma firma, Connection conn, boolean multifirma, int envId) throws BusClassException {
		return new FirmaDao().insertFirmaFromFIEE(firma, conn, multifirma, envId);
	}

	public int insertFirma(Firma firma, int envId) throws BusClassException, DogmaException {
		return new FirmaDao().insertFirma(firma, envId);
	}
	
	public int insertFirmaConFecha(Firma firma, Connection conn, String fecha, int envId) throws BusClassException, DogmaException {
		return new FirmaDao().insertFirmaConFecha(firma, conn, fecha, envId);
	}
	
	public int insertFirmaConFechaRecepcion(Firma firma, Connection conn, String fecha, int envId) throws BusClassException, DogmaException {
		return new FirmaDao().insertFirmaConFechaRecepcion(firma, conn, fecha, envId);
	}

	/**
	 * The parameter order here is conn then firma, but FirmaDao receives firma then conn.
	 */
	public int actualizarFirmaConPKCS7(Connection conn, Firma firma) throws BusClassException {
		return new FirmaDao().actualizarFirmaConPKCS7(firma, conn);
	}

	/**
	 * This delete takes no Connection, while borrarFirmaArchivoByDocAndName takes one as its first
	 * argument.
	 */
	public int borrarFirmaArchivoByUsuarioAndName(String nroExpediente, String docName, String usrLogin, int envId) throws BusClassException, DogmaException {
		return new FirmaDao().borrarFirmaArchivoByUsuarioAndName(nroExpediente, docName, usrLogin, envId);
	}

	public int borrarFirmaArchivoByDocAndName(Connection conn, String nroExpediente, String docName, int envId) throws BusClassException, DogmaException {
		return new FirmaDao().borrarFirmaArchivoByDocAndName(conn, nroExpediente, docName, envId);
	}
	
	/**
	 * The three strings go to the DAO in the same order, after conn and envId; any substitution
	 * happens there.
	 */
	public int cambiarNumeroDocFirmas(Connection conn, int envId, String valorASubstituir, String valorNuevo, String valorInDocASubs) throws BusClassException, DogmaException {
		return new FirmaDao().cambiarNumeroDocFirmas(conn, envId, valorASubstituir, valorNuevo, valorInDocASubs);
	}

}
