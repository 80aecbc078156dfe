package uy.com.st.adoc.expedientes.dao;

/**
 * Holds two fixed prefixes and an id separator as private string constants.
 */
public class NotaDao {

    private final String PREFIJO_NOTA_RECIBIDA                = "NR";
    private final String PREFIJO_OFICIO_RECIBIDO              = "OF";
    private final String SEPARADOR_ID                   = "/";
}
