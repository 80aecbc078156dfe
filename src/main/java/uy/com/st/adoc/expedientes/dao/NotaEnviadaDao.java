package uy.com.st.adoc.expedientes.dao;

/**
 * Holds a fixed prefix and an id separator as private string constants.
 */
public class NotaEnviadaDao {

    private final String PREFIJO_NOTA_ENVIADA           = "NE";
    private final String SEPARADOR_ID                   = "/";
}
