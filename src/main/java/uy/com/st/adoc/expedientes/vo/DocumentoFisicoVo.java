/*
 * A mutable record of one physical document, with a creation trio (date, office, user) and a
 * removal trio, all kept as strings except the actuación number.
 */
package uy.com.st.adoc.expedientes.vo;

public class DocumentoFisicoVo {
	public String FechaAlta;
	public String OficinaAlta;
	public String UsuarioAlta;
	public String TipoDocumento;
	public String Descripcion;
	public String AcompaniaExpediente;
	public String Ubicacion;
	public String Folios;
	/**
	 * An int, so it reads 0 when unset, unlike the String fields, which stay null.
	 */
	public int NroActuacion;
	public String FechaBaja;
	public String OficinaBaja;
	public String UsuarioBaja;
	
	public DocumentoFisicoVo(){}
		
	/**
	 * Parameters follow the field declaration order one to one, so each argument lands in the
	 * field at the same position.
	 */
	public DocumentoFisicoVo(String FechaAlta, String OficinaAlta,
			String UsuarioAlta, String TipoDocumento, String Descripcion,
			String AcompaniaExpediente, String Ubicacion, String Folios,
			int NroActuacion, String FechaBaja, String OficinaBaja,
			String UsuarioBaja) {
		
		this.FechaAlta = FechaAlta;
		this.OficinaAlta = OficinaAlta;
		this.UsuarioAlta = UsuarioAlta;
		this.TipoDocumento = TipoDocumento;
		this.Descripcion = Descripcion;
		this.AcompaniaExpediente = AcompaniaExpediente;
		this.Ubicacion = Ubicacion;
		this.Folios = Folios;
		this.NroActuacion = NroActuacion;
		this.FechaBaja = FechaBaja;
		this.OficinaBaja = OficinaBaja;
		this.UsuarioBaja = UsuarioBaja;
	}

}
