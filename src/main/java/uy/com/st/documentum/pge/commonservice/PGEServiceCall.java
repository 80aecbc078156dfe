package uy.com.st.documentum.pge.commonservice;

/**
 * Llamada a un servicio de PGE sin adjuntos: el mismo envio que PGEMTOMServiceCall.
 */
public class PGEServiceCall extends PGEMTOMServiceCall {
}
