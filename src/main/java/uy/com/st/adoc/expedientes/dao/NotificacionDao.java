/*
 * Declares a public data-access class that has no members.
 */
package uy.com.st.adoc.expedientes.dao;

public class NotificacionDao {
}
