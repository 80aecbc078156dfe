/*
 * Declares an empty class that holds no state and no behavior.
 */
package uy.com.st.adoc.expedientes.dao;

public class AsignarNroExpedienteDao {
}
