/*
 * Holds a fixed prefix and an id separator as private string constants.
 */
package uy.com.st.adoc.expedientes.dao;

public class MemoDao {

    private final String PREFIJO_MEMO                   = "MM";
    private final String SEPARADOR_ID                   = "/";
}
