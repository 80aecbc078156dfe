package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.List;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Builds the signature grid from the selected recipients and offices; at least two distinct users
 * are required.
 */
public class CargarUsuariosPaseParaFirma extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		//logueo inicio clase
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		
		LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")");
		
		//obtengo entidad actual
		Entity entidad = getCurrentEntity();
		
		//inicializo grilla
		entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
		// All grid columns are cleared together so their rows stay aligned by index.
		entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
		entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
		entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
		entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
		entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
		entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();
		
		//obtengo los atributos de pase para firma
		String destinatarios = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_STR").getValuesAsString();
		String oficinas = entidad.getAttribute("EXP_DEST_OFICINAS_PASE_PARA_FIRMA_STR").getValuesAsString();
		// An empty recipient list leaves the grid empty and raises no error.
		if (!destinatarios.equals("")){
			//divido los destinatarios para verificar si son al menos 2
			String sep2 = Mensajes.EXP_SEPARADOR_PARAMETROS2;
			// No separator means a single recipient, rejected before any row is written.
			if (destinatarios.indexOf(sep2)==-1){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DOS_DESTINATARIOS",this));
			}
			else{
				//cargo el array de destinatarios
				String[] vecReturnUsuarios = destinatarios.split(sep2);
				// Offices pair with recipients by position.
				String[] vecReturnOficinas = oficinas.split(sep2);
				//creo un helper para obtener la foto del usuario
				Helper helper = new Helper();
				
				String msg = "";
				//cantidad de destinatarios cargados en la grilla
				int contador = 0;
				// An empty entry between separators is rejected; split drops only trailing empty
				// entries.
				for(int i=0; i<vecReturnUsuarios.length; i++){
					if (vecReturnUsuarios[i].equals("")){
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DOS_DESTINATARIOS",this));
					}
					//obtengo el usuario destinatario
					
					if(noExisteUsuarioEnGrilla(entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR"),contador, vecReturnUsuarios[i].replaceAll(" ", ""))){
							//no existe en la grilla lo inserto
						entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").setValue(vecReturnUsuarios[i].replaceAll(" ", ""),contador);
						//cargo la oficina seleccionada; si faltan oficinas uso la ultima
						if (i>=vecReturnOficinas.length){	
							// Fewer offices than users: later rows reuse the last office, e.g. 3
							// users and 2 offices give row 2 the second office.
							entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").setValue(vecReturnOficinas[vecReturnOficinas.length-1].replaceAll(" ", ""),contador);
						}
						else{
							entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").setValue(vecReturnOficinas[i].replaceAll(" ", ""),contador);
						}
						//obtengo el nombre del usuario
						User usr = this.getUser(vecReturnUsuarios[i].replaceAll(" ", ""));
						if(usr != null){
							entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").setValue(usr.getName(),contador);
						}
						//cargo y obtengo la foto en la grilla
						String foto = helper.getFotoUsr(vecReturnUsuarios[i].replaceAll(" ", ""),this.getCurrentEnvironmentId(),this.getCurrentLanguageId());
						entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").setValue("<img width=50 height=50 id=imgFoto src="+foto+">",contador);
						//seteo vacio el comentario y la fecha
						entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").setValue("",contador);
						entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").setValue("",contador);
						// contador is the next free row; repeated users do not advance it, so rows
						// stay contiguous.
						contador++;
					}else{
						//si es el primer destinatario repetido
						if(msg.equalsIgnoreCase("")){
							// Message text is fetched once; each repeated login is appended after
							// it.
							msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_PASE_FIRMA_USUARIOS_SELECCIONADOS_REPETIDOS",this);
						}
						msg += (" " + vecReturnUsuarios[i].replaceAll(" ", ""));
					}
				}
				//si ya alguno de los usuarios existia en la grilla envio un mensaje
				if(!msg.equalsIgnoreCase("")){
					addMessage(msg);
				}
				//verifico si al menos hay dos destinatarios
				if(contador <= 1)
				{
					//borro el contenido de la grilla
					entidad.getAttribute("EXP_LST_FIRMA_FOTO_USUARIO_STR").clear();
					// With fewer than two distinct users every column and the next step are
					// cleared, so no partial grid remains when the error is thrown.
					entidad.getAttribute("EXP_LST_FIRMA_NOMB_USUARIO_STR").clear();
					entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").clear();
					entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").clear();
					entidad.getAttribute("EXP_LST_FIRMA_COMENTARIO_STR").clear();
					entidad.getAttribute("EXP_LST_FIRMA_FECHA_STR").clear();
					entidad.getAttribute("EXP_LST_FIRMA_OFICINA_STR").clear();
					
					//el proximo paso lo anulo
					entidad.getAttribute("EXP_PROXIMO_PASO_STR").clear();
					
					//envio error por no ingresar al menos 2 usuarios
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DOS_DESTINATARIOS",this));
				}else{
					//seteo que hay usuarios en grilla
					entidad.getAttribute("EXP_USUARIOS_EN_GRILLA_STR").setValue(Values.VAL_CARGADOS);
				}
			}
		}
		
		//logueo fin clase
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}

	/**
	 * Verifica si el usuario existe en la grilla para no agregarlo nuevamente
	 * @param att
	 * @param indiceActualAtt Tamaño actual del atributo
	 * @param idUsuario
	 * @return true si el usuario no esta en la grilla
	 * @throws BusClassException
	 */
	private boolean noExisteUsuarioEnGrilla(Attribute att,int indiceActualAtt, String idUsuario) throws BusClassException {
		boolean resultado = true;
		//recorro entonces todos los usuarios que haya en la grillas

		for(int j=0;j<indiceActualAtt && resultado;j++){
			if(att != null && att.getValueAsString(j) != null && att.getValueAsString(j).equalsIgnoreCase(idUsuario)){
				resultado = false; // Ya lo tiene el usuario
			}
		} 
		return resultado;
	}
	
	//metodo para eliminar valores repetidos
	//y llevarlos a un nuevo arreglo
	private String[] eliminarRepetidos(String[] arreglo) {
		String[] arregloDepurado = null;
		
		List lista = new ArrayList();

		 for(int x = 0; x < arreglo.length; x++) {
			 // Keeps the part before the first "#", in first-seen order: ["a#1","b","a#2"] gives
			 // ["a","b"].
			 String valor = arreglo[x].split("#")[0];


			 String valorObjeto = valor.toString();

			 if (!lista.contains(valorObjeto)) {
				 lista.add(valorObjeto);
			 }
		 }
		 
		 arregloDepurado = new String[lista.size()];
		 
		 for(int y = 0; y < lista.size(); y++) {
			 String valorObjeto = lista.get(y).toString();
			 arregloDepurado[y] = valorObjeto.toString(); 
		 }
		 
		return arregloDepurado;
	}
	
	/**
	 * Returns the array twice in a row: ["a","b"] gives ["a","b","a","b"]; an empty array stays
	 * empty.
	 */
	public String[] duplicarArreglo(String[] arreglo) {
		String[] arregloDuplicado = new String[arreglo.length * 2];
		
		int y = 0;
		
		for(int j = 0; j < 2; j++) {
		 for(int x = 0; x < arreglo.length; x++) {
			 String valor = arreglo[x];

			 arregloDuplicado[y] = valor;
			 y++;
		 }
		}
			
		return arregloDuplicado;
	}

}
