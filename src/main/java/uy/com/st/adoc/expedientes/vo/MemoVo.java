/*
 * A mutable holder for a memo's header and content, set directly or through the full constructor,
 * with no validation.
 */
package uy.com.st.adoc.expedientes.vo;

import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.Date;

public class MemoVo {
	public String Numero;
	/**
	 * Keeps the caller's Date object, which is mutable, so later changes to it show here.
	 */
	public Date FechaCreación;
	public String Origen;
	public String UsuarioCreador;
	public String UsuarioDestinatario;
	public String Asunto;
	public String Contenido;
	public String OficinaDestino;
	public String Firmante;
	public String DependenciaAreaOrigen;
	public String DependenciaAreaDestino;
	public ArrayList<User> UsuariosFirmantes;
	
	public MemoVo(){}
	
	/**
	 * Argument order differs from field order: the signer list comes before the single Firmante
	 * string, and the two area fields come last.
	 */
	public MemoVo(String numero, Date fechaCreación, String origen, String usuarioCreador, String usuarioDestinatario
			, String asunto, String contenido, String oficinaDestino,ArrayList<User> UsuariosFirmantes,
			String Firmante,String DependenciaAreaOrigen,String DependenciaAreaDestino){
		this.Numero =  numero;
		this.FechaCreación =  fechaCreación;
		this.Origen =  origen;
		this.UsuarioCreador =  usuarioCreador;
		this.UsuarioDestinatario =  usuarioDestinatario;
		this.Asunto =  asunto;
		this.Contenido =  contenido;
		this.OficinaDestino = oficinaDestino;
		this.UsuariosFirmantes = UsuariosFirmantes;
		this.Firmante=Firmante;
		this.DependenciaAreaOrigen=DependenciaAreaOrigen;
		this.DependenciaAreaDestino=DependenciaAreaDestino;
	}
}
