package uy.com.st.adoc.expedientes.helper;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Group;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Helpers for loading signing data, copying attached files into the file history, and archiving
 * linked files.
 */
public class HelperExpedientes extends ApiaAbstractClass {

	/**
	 * Clears every signing variable first so values from an earlier call do not survive. Then slot
	 * 2 is filled with the last attachment and slot 3 with the cover, each as Base64 of its
	 * digest.
	 */
	public void cargarDatosFirmaCambioCaratula(ApiaAbstractClass pAAC, Entity pEntExpediente, String pAccion,int versionCaratula) throws BusClassException {
		//se setean las variables de entorno a firmar
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_4_STR", "");				
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR", "");
		pAAC.setUserVariable ("ASUNTO", "");
		pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", "");
		pAAC.setUserVariable ("JEFATURA", "");
		pAAC.setUserVariable ("CI", "");
		pAAC.setUserVariable ("ENV_NAME", "");
		pAAC.setUserVariable ("VERSION_CARATULA_RELACIONADA", "");
		
		Connection conn = null;
		try {
			conn = pAAC.getCurrentConnection();
			
			//se cargan las variables de entorno a firmar asunto
			pAAC.setUserVariable ("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString());
			
			//se carga el exp en cuestion
			String nroExpediente=pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", nroExpediente);		
			
			//se cargan las variables de grupo con jerarquia unidad ejecutora del usuario logueado
			pAAC.setUserVariable ("JEFATURA", new Helper().obtenerJerarquiaUsuario(pAAC.getCurrentUser().getLogin()));
			
			//se obtiene el nombre dle doc a fir de la entidad
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValues().size() - 1;
		
			//ultimo adjunto
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);
			String pathArchivo = "";
			
			//materializacion de archivo adjunto
			if (nameArchivo.contains("-Confidencial")){
				// The stored document name has no "-Confidencial" marker, so it is stripped before
				// matching.
				nameArchivo=nameArchivo.replace("-Confidencial", "");
			}
			
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);				
			if (indiceActuacion>0){
				// Moves back one row when the index is positive. Example: 5 becomes 4, while 0
				// stays 0.
				indiceActuacion=indiceActuacion-1;
			}
			
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(),pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false)){
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);				
			}
			
			ArrayList<Document> arrDoc=(ArrayList<Document>)pEntExpediente.getDocuments();
			for (Document document : arrDoc) {
				// Case-insensitive match. If no document matches, pathArchivo stays "" when it is
				// digested.
				if (document.getName().equalsIgnoreCase(nameArchivo)){
					pathArchivo = document.download();
					break;
				}
			}
			
			Digest d = new Digest();
			String strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
			pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);
		
			for (Document document : arrDoc) {
				// Exact, case-sensitive match on the cover name built from the file number,
				// without a version suffix.
				if (document.getName().equals("Caratula-"+pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() +".pdf")){
					pathArchivo=document.download();
					nameArchivo=document.getName();
					break;
				}
			}
			
			strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
			pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", strData);
			// The name shown to the signer carries the version. Example: number EX-10 and version
			// 3 give "Caratula-EX-10-v3.pdf".
			pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "Caratula-"+pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() +"-v" + versionCaratula +".pdf");
			
			//se cargan las variables de entorno a firmar con la CI del usuario
			String ci = new Helper().obtenerCIUsuario(pAAC,conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);
			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());
			// Points to the previous cover version. Example: version 3 gives "2".
			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", String.valueOf(versionCaratula-1));			
			
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);			
			pAAC.setUserVariable("CANT_ARCHIVOS_FIRMAR", "3");
		}catch (Exception e) {
			throw new BusClassException(e);
		}		
	}
	
	

	/**
	 * Same flow for a classification change. Here the action index is used without the one-row
	 * step back, and versionCaratula 0 means only the document is signed.
	 */
	public void cargarDatosFirmaModClasificacion(ApiaAbstractClass pAAC, Entity pEntExpediente, String pAccion,int versionCaratula, String nameAGModClasificacion) throws BusClassException {
		//se setean las variables de entorno a firmar
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_4_STR", "");				
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "");
		pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR", "");
		pAAC.setUserVariable ("ASUNTO", "");
		pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", "");
		pAAC.setUserVariable ("JEFATURA", "");
		pAAC.setUserVariable ("CI", "");
		pAAC.setUserVariable ("ENV_NAME", "");
		pAAC.setUserVariable ("VERSION_CARATULA_RELACIONADA", "");		
		
		Connection conn = null;
		try {
			conn = pAAC.getCurrentConnection();
			
			//se cargan las variables de entorno a firmar asunto
			pAAC.setUserVariable ("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString());
			
			//se carga el exp en cuestion
			String nroExpediente=pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pAAC.setUserVariable ("TMP_NRO_DOC_A_FIRMAR_STR", nroExpediente);		
			
			//se cargan las variables de grupo con jerarquia unidad ejecutora del usuario logueado
			pAAC.setUserVariable ("JEFATURA", new Helper().obtenerJerarquiaUsuario(pAAC.getCurrentUser().getLogin()));
			
			String nameArchivo = nameAGModClasificacion;
			String pathArchivo = "";
			
			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);				
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(),pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false)){
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);				
			}
			
			pathArchivo = pAAC.getCurrentEntity().getAttribute("MOD_CLA_DOCUMENTO_ACT_STR").getDocumentValue().download();
			
			Digest d = new Digest();
			String strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
			pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);
			
			// One file is always signed. The count rises to 2 only when a cover version is given.
			int cantidadArchivos = 1;
			if(versionCaratula!=0){
				Document document = pAAC.getCurrentEntity().getAttribute("MOD_CLA_DOCUMENTO_EXP_STR").getDocumentValue();
				pathArchivo=document.download();
				nameArchivo=document.getName();
				
				strData =  d.codificarBase64( d.digestSHAPreConvertBase64( pathArchivo));
				pAAC.setUserVariable ("TMP_ARCHIVO_A_FIRMAR_3_STR", strData);
				pAAC.setUserVariable ("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "Caratula-"+pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() +"-v" + versionCaratula +".pdf");
				pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", String.valueOf(versionCaratula-1));
				cantidadArchivos++;
			}
			
			//se cargan las variables de entorno a firmar con la CI del usuario
			String ci = new Helper().obtenerCIUsuario(pAAC,conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);
			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());
			
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);
			pAAC.setUserVariable("CANT_ARCHIVOS_FIRMAR", cantidadArchivos);
			
			
		}catch (Exception e) {
			throw new BusClassException(e);
		}
	}	



	/****************************************************************************************************
	 * copiarArchivosAEntidad(Entity entidad,int indiceActuacion, String usr, ApiaAbstractClass aac) 
	 * 										obtiene los paths de los archivos del Tomcat
	 * 										y los copia al local para luego referenciarlos
	 * 										en el Historial de archivos de la Actuacion 
	 *
	 * Parameters:
	 * ----------- 
	 * Entity 							:	entidad del Expediente actualmente Iniciado
	 * Integer 							:	indiceActuacion	
	 * String 							:   usr	
	 * ApiaAbstractClass				:   aac 
	 *
	 * @return		 					:		Collection con los paths de las copias
	 * @exception  	BusClassException
	 ******************************************************************************************************
	 */	
	@SuppressWarnings("rawtypes")
	public Collection copiarArchivosAEntidad(Entity entidad,int indiceActuacion, String usr,ApiaAbstractClass aac) throws BusClassException{
	
	String nroExp=entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();	
	// Number separators are swapped for the name separator, so the number can be used as a file
	// name prefix.
	nroExp= nroExp.replaceAll( Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR );
	
	String pathDirectorio= Parameters.TMP_FILE_STORAGE + "/" + nroExp + Values.EXP_NUMERO_SEPARADOR;
	//ArchivosActuacion
	Attribute attDoc=entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
	Attribute attComent=entidad.getAttribute("FLAG_HISTORIA");

	ArrayList<String> arrPaths = new ArrayList<String>();
	
	Util oUtil=new Util();	

	
	if(attDoc.getValues()!=null&&!attDoc.getValues().isEmpty()){
		String pathDestinoDoc="";
		String pathCopia = "";
		int attDocSize=attDoc.getValues().size();
		for(int i=0; i<attDocSize; i++){
			Document doc=attDoc.getDocumentValue(i);			
			if(doc!=null){			
				pathDestinoDoc=doc.download();
				
				// Throws before anything is copied when the document name would place the copy
				// outside TMP_FILE_STORAGE.
				pathCopia = rutaDentroDe(Parameters.TMP_FILE_STORAGE, pathDirectorio+ doc.getName());			
				oUtil.copiarArchivo(pathDestinoDoc, pathCopia);
				
				arrPaths.add(pathCopia);
							
				
				// Order matters: the entity document is added from the downloaded file, and the
				// history row points to the copy, before the download is deleted.
				entidad.addDocument(pathDestinoDoc, doc.getName(), doc.getDescription());	
				guardarHistoriaArchvios(entidad, indiceActuacion, pathCopia, doc.getName(), usr,aac);
				
				oUtil.borrarArchivo(pathDestinoDoc);
				
			}
		}
		// Cleared only after every document has been copied and recorded. When there were no
		// values, nothing is cleared and an empty list is returned.
		attDoc.clear();
		attComent.clear(); 
		return arrPaths; 		
	}else{
		return arrPaths; 		
	}
}

	/**
	 * Returns the path unchanged once both paths are canonicalised, which resolves ".." and
	 * symbolic links. The prefix always ends in a separator, so a sibling such as "storage2" is
	 * not accepted for base "storage", and the base directory itself is rejected too.
	 */
	private static String rutaDentroDe(String base, String ruta) throws BusClassException {
		try {
			String baseCanon = new File(base + "/").getCanonicalPath();
			String prefijo = baseCanon.endsWith(File.separator) ? baseCanon : baseCanon + File.separator;
			String rutaCanon = new File(ruta).getCanonicalPath();
			if (!rutaCanon.startsWith(prefijo)) {
				throw new BusClassException(new IOException("Ruta fuera del directorio de almacenamiento: " + ruta));
			}
		} catch (IOException e) {
			throw new BusClassException(e);
		}
		return ruta;
	}

	/****************************************************************************************************
	 * eliminarConenidoGrilla(int fila, Entity entidad)	elimina el contenido del grilla en la fila indicada
	 * 
	 *
	 * Parameters:
	 * ----------- 
	 * int 								:	fila (Posicion en la Grilla)
	 * Entity 							:	entidad del Expediente actualmente Iniciado
	 *
	 * @return		 					:		void
	 * @exception  	BusClassException
	 ******************************************************************************************************
	 */		
	public void eliminarConenidoGrilla(int fila, Entity entidad) throws BusClassException {
		// Works on the ACTUACIONES form of the current entity and shifts every column of GRILLA up
		// by one from row fila.
		Field f = getCurrentEntity().getForm("ACTUACIONES").getField("GRILLA");
		Collection columns = f.getChildren();
		Collection colGrid;
		Attribute attGrid;
		/* Remuevo los atributos de las grillas*/
		Iterator it = columns.iterator();
		while (it.hasNext())	{
			int line=fila;
			f = (Field) it.next();      
			attGrid = f.getAttribute();
			colGrid= attGrid.getValues();
			ArrayList arrGrid = (ArrayList) colGrid;
			while(line<arrGrid.size()-1){
				// The post-increment runs before get(line), so each cell takes the value of the
				// next one. Example: values a,b,c,d with fila 1 become a,c,d,d, then the last copy
				// is removed, giving a,c,d.
				arrGrid.set(line++, arrGrid.get(line));
				if(line==arrGrid.size()-1){
					arrGrid.remove(line);
		        }
			}
		}
	}	
	
	/***********************************************************************************
	 * Herencia de Tabla 
	 * 
	 ***********************************************************************************
	 */
		
	/****************************************************************************************************
	 * archivarExpedientesBalducados(ApiaAbstractClass pAAC, Entity pEntMadre, Connection conn ) 	archiva  expedientes 
	 * 																				   de una herencia de tabla 
	 *
	 ********************************************************************************************************
	 */		
	public void archivarExpedientesBalducados(ApiaAbstractClass pAAC, Entity pEntMadre, Connection conn ) throws BusClassException{
				
		ExpedientesDao oExpDao=new ExpedientesDao();		
		
		try {
			/*Cargo los expedientes vinculados*/
			ArrayList<String> nroExps=(ArrayList<String>)oExpDao.expedientesVinculados(pEntMadre.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), conn, pAAC.getCurrentEnvironmentId());
		
			Iterator<String> ite = nroExps.iterator();
			while(ite.hasNext()){
				
				String strNroAux=ite.next();
				String strNroExp =strNroAux;
				
				if(!strNroExp.equalsIgnoreCase("")){
				
					
					String strNomMasNum = oExpDao.obtenerNombreProceso(conn, strNroExp, pAAC.getCurrentEnvironmentId());
					String strNomPro =strNomMasNum.split("##")[0];
					// Expects "name##number". A value without "##" fails here and is wrapped as a
					// BusClassException.
					String strNumPro =strNomMasNum.split("##")[1];
					
					
					com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomPro,Constantes.PRO_EXP_PRE,new Integer(strNumPro), null);
					Entity entHijo = proHijo.getEntity();
					
					entHijo.setStatus("ARCHIVADO");
					
					archivarExpedientesBalducados(pAAC, entHijo, conn);
					
					entHijo.persist(pAAC.getCurrentUser().getLogin());
	
				}
			}
			
			// Adds the archive row to the parent, but this method does not persist the parent.
			agregarArchivoAHistorial(pEntMadre,pAAC);
			
		} catch(BusClassException e){
			// Rethrown as is, so it is not wrapped a second time.
			throw e;
		}catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}
	/****************************************************************************************************
	 * agregarArchivoAHistorial(Entity entidad, ApiaAbstractClass aac) 
	 * 										Agrega una Actuacion de archivo del Expediente
	 * 										al Historial de Actuaciones
	 * Parameters:
	 * ----------- 
	 * Entity 							:	entidad del Expediente actualmente Iniciado
	 * ApiaAbstractClass 				:	aac	
	 *
	 * @return		 					:		void
	 * @exception  	BusClassException
	 ******************************************************************************************************
	 */	
	public void agregarArchivoAHistorial(Entity entidad, ApiaAbstractClass aac) throws BusClassException{				
		// Appends one history row to the entity for archiving the file.
		SimpleDateFormat formatter = new SimpleDateFormat (Values.VAL_DATE_FORMAT_1);	
		Date d=new Date();
		String cadenaFecha = formatter.format(d);
		String dependencia="";
		String area="";
		String tipoPase="";

		String oficina= aac.getCurrentTask().getGroup().getDescription();
		
		String usr = aac.getCurrentUser().getLogin();
		String usuarioActual=aac.getCurrentUser().getLogin(); 
		
		// The new row goes at the current size of the office column. Example: 4 rows means index
		// 4. Every other column is written at that same index.
		int indiceActuacion=entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues().size();
		
		entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(oficina, indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_OFICINA_COD_STR").setValue(aac.getCurrentTask().getGroup().getName(), indiceActuacion);
		
		//guarda el usuario que firma
		entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(usr, indiceActuacion);	
		
		//busco el nombre del usuario que firma
		try{
			// If the name lookup fails, the error is ignored and the name cell is left unset.
			entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(aac.getUser(usr).getName(), indiceActuacion);
		}catch (Exception e) {
		}
		
		//guarda la fecha en que firma
		entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(cadenaFecha, indiceActuacion);	
		entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue("AG - Archivo de Expediente", indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR").setValue("VAL_ACTUACION_ARCHIVO_EXPEDIENTE_TXT", indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(entidad.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString(), indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(entidad.getAttribute("EXP_CLASIFICACION_STR").getValueAsString(), indiceActuacion);  
		
		String valorFolioActual = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
		
		// The pages and end page both get the current folio, so archiving adds no pages.
		entidad.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(valorFolioActual, indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(valorFolioActual, indiceActuacion);
		entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(d, indiceActuacion);
		   
		
		//si hay exp fisico, se cambia en el hitorial el dato de "no" por "si"
		if(entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("1")){
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("No", indiceActuacion);
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").setValue("VAL_NO_TXT", indiceActuacion);
		}else{			
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue("Si", indiceActuacion);
			entidad.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_A_MOSTRAR_STR").setValue("VAL_SI_TXT", indiceActuacion);					
		}		
		
		//Se guardan los valores para la entidad Dependencia/Area
		if (!usuarioActual.equals("busClass")  &&  !usuarioActual.equals("migracion")){
			Util util=new Util();
			Group grpDep=  util.getDependencia(aac, usuarioActual);
			dependencia=grpDep.getDescription();
			entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_DEPENDENICA).setValue(dependencia, indiceActuacion);
			
			Group grpAreaNodo=util.getAreaUsuario(aac, grpDep, usuarioActual);
			
			area=grpAreaNodo.getDescription();
			entidad.getAttribute(Constantes.ATT_EXP_HIS_ACTUACION_AREA).setValue(area, indiceActuacion);
		}
		
		//saco al fondo guardar exp, el tema del desgloce
		entidad.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("No", indiceActuacion);			
		
		//Tipo de Expediente. 
		if(entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString()!=null)
			tipoPase=entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		
		entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue(tipoPase, indiceActuacion);		
	}
}
