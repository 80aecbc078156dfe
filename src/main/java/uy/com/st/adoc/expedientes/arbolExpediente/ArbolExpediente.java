/*
 * Builds a tree that describes an expediente's contents and renders it to a string through
 * CollapsibleList. generarArbolExpediente queries Consultas for the record's data, sizes,
 * caratulas, actuaciones, physical documents, summaries, acordonados and related records. It adds
 * a root node with one branch for each group that is not empty. Leaf nodes carry a size string, an
 * icon URL from getFileImage and a link built from a Labels format string. Identifiers are
 * Base64-encoded for download links and passed as given, with tabId and tokenId, for tree links.
 * main prints the same query results to the console for a fixed list of expedientes.
 */
package uy.com.st.adoc.expedientes.arbolExpediente;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;

import st.access.BusquedaDao;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.helper.FileHelper;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.list.CollapsibleList;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.sql.Consultas;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.tree.Tree;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.tree.TreeNode;
import uy.com.st.adoc.expedientes.dao.HistorialActuacionDao;
import uy.com.st.adoc.expedientes.domain.Historial;
import uy.com.st.documentum.seguridad.Base64;

public class ArbolExpediente {

	/**
	 * When the expediente has no data, the tree is empty, and that empty tree is still handed to
	 * CollapsibleList for rendering.
	 */
	public static String getArbolAsString(String expediente, String tabId, String tokenId){
		Tree arbolExpediente = generarArbolExpediente(expediente, tabId, tokenId);
		CollapsibleList list = new CollapsibleList(arbolExpediente);		
		return list.getListAsString();
	}
	
	/**
	 * The getDatosEE result is used only to test whether the expediente exists. When it is empty,
	 * no other query runs and an empty Tree is returned.
	 */
	private static Tree generarArbolExpediente(String expediente, String tabId, String tokenId){
		
		Tree arbol = new Tree();
		ArrayList<String> datos = Consultas.getDatosEE(expediente);
		if (datos.size()>0){
			int total = Consultas.getTamanioTotalEE(expediente);
			Map<String,Integer> caratulas = Consultas.getCaratulasEE(expediente);
			Map<String,Integer> actuaciones = Consultas.getActuacionesEE(expediente);
			Map<String,Integer> docsFisicos = Consultas.getDocsFisicosEE(expediente);
			Map<String,Integer> resumenes = Consultas.getResumenesEE(expediente);		 
			String acordonadosPadre = Consultas.getAcordonadosPadreEE(expediente);
			ArrayList<String> acordonadosHijos = Consultas.getAcordonadosHijosEE(expediente);
			ArrayList<String> relacionados = Consultas.getRelacionadosEE(expediente);

			//Item raiz del arbol, el numero de expediente
			TreeNode raiz = arbol.addNode(0, String.format(Labels.TITLE_EXPEDIENTE, expediente), null, getFileImage(Labels.IMAGES_DOCUMENT), null, null);
			
			// The first child is the whole expediente document, with its total size and a document
			// download link. Group nodes use the short addChildNode form with 0; leaves use 1 and
			// pass a size, an icon and a link.
			arbol.addChildNode(raiz, 1, expediente, BusquedaDao.convertToStringRepresentation(String.valueOf(total)), getFileImage(Labels.IMAGES_PDF), getDocumentDownloadLink(expediente), null);
			
			/*Item CARATULAS*/
			if (caratulas.size()>0){
				TreeNode nodoCaratulas = arbol.addChildNode(raiz, 0, Labels.TITLE_CARATULAS);
				for (String caratula : caratulas.keySet()){
					// Every caratula leaf gets the same link, built only from the expediente and
					// not from the caratula name.
					arbol.addChildNode(nodoCaratulas, 1, caratula, BusquedaDao.convertToStringRepresentation(String.valueOf(caratulas.get(caratula))), getFileImage(caratula), getCaratulaDownloadLink(expediente), null);
				}
			}
					
			/*Item ACTUACIONES*/
			if (actuaciones.size()>0){
				TreeNode nodoActuaciones = arbol.addChildNode(raiz, 0, Labels.TITLE_ACTUACIONES);
				// Actuaciones are numbered from 1 to the map's size, and each number is looked up
				// on its own. Only the map's size is used here, not its keys or values.
				for (int i=0; i<actuaciones.size(); i++){	
					// The number i+1 is passed as a list position into the history. For the first
					// actuación, that reads the history entry at position 1.
					String tipoAct = getTipoActuacion(expediente, (i+1));					
					TreeNode nodoActuacion = arbol.addChildNode(nodoActuaciones, 0, String.format(Labels.TITLE_ACTUACION, (i+1), tipoAct));
					ArrayList<String> adjuntos = Consultas.getAdjuntosActuacionEE(expediente, (i+1));
					for (String adjunto : adjuntos){						
						// A separate size query runs for each attachment. The integer result is
						// formatted by BusquedaDao.
						int fileSize = Consultas.getTamanioArchivoEE(expediente, adjunto);
						arbol.addChildNode(nodoActuacion, 1, adjunto, BusquedaDao.convertToStringRepresentation(String.valueOf(fileSize)), getFileImage(adjunto), getFileDownloadLink(expediente, adjunto), null);
					}
				}
			}
			
			/*Item DOCUMENTOS FISICOS*/
			if (docsFisicos.size()>0){
				TreeNode nodoDocsFisicos = arbol.addChildNode(raiz, 0, Labels.TITLE_DOCS_FISICOS);
				for (String docFisico : docsFisicos.keySet()){
					arbol.addChildNode(nodoDocsFisicos, 1, docFisico, BusquedaDao.convertToStringRepresentation(String.valueOf(docsFisicos.get(docFisico))), getFileImage(docFisico), getFileDownloadLink(expediente, docFisico), null);
				}
			}
			
			/*Item RESUMENES*/
			if (resumenes.size()>0){
				TreeNode nodoResumenes = arbol.addChildNode(raiz, 0, Labels.TITLE_RESUMENES);
				for (String resumen : resumenes.keySet()){
					arbol.addChildNode(nodoResumenes, 1, resumen, BusquedaDao.convertToStringRepresentation(String.valueOf(resumenes.get(resumen))), getFileImage(resumen), getFileDownloadLink(expediente, resumen), null);
				}
			}
			
			/*Item ACORDONADOS PADRE e HIJOS*/
			if (acordonadosPadre != null || acordonadosHijos.size()>0){
				TreeNode nodoAcordonados = arbol.addChildNode(raiz, 0, Labels.TITLE_ACORDONADOS);
				
				if (acordonadosPadre!=null){
					TreeNode nodoAcordonadoPadre = arbol.addChildNode(nodoAcordonados, 0, Labels.TITLE_PADRE);
					// Links to other expedientes use the document-tree URL with tabId and tokenId
					// instead of a download function, and these nodes carry no size.
					arbol.addChildNode(nodoAcordonadoPadre, 1, acordonadosPadre, null, getFileImage(Labels.IMAGES_DOCUMENT), getDocumentTreeLink(acordonadosPadre,tabId,tokenId), null);
				}
				
				if (acordonadosHijos.size()>0){
					TreeNode nodoAcordonadosHijos = arbol.addChildNode(nodoAcordonados, 0, Labels.TITLE_HIJOS);
					for (String acordonadoHijo : acordonadosHijos){
						arbol.addChildNode(nodoAcordonadosHijos, 1, acordonadoHijo, null, getFileImage(Labels.IMAGES_DOCUMENT), getDocumentTreeLink(acordonadoHijo,tabId,tokenId), null);
					}
				}
			}
			
			/*Item RELACIONADOS*/
			if (relacionados.size()>0){
				// Related expedientes are shown the same way as acordonados: a document icon, no
				// size and a tree link.
				TreeNode nodoRelacionados = arbol.addChildNode(raiz, 0, Labels.TITLE_RELACIONADOS);
				for (String relacionado : relacionados){
					arbol.addChildNode(nodoRelacionados, 1, relacionado, null, getFileImage(Labels.IMAGES_DOCUMENT), getDocumentTreeLink(relacionado,tabId,tokenId), null);
				}		
			}		
		}
		
		return arbol;
	}	
	
	/**
	 * The file name is mapped to a type, and the type to an image file, through FileHelper. The
	 * image's name is inserted into the relative URL format, or null is returned when there is no
	 * image. Callers also pass Labels image constants as the name.
	 */
	public static String getFileImage(String fileName){
		String imgURL = null;
		File imgFile = FileHelper.getImageForFileType(FileHelper.getFileType(fileName));
		if (imgFile!=null)
			imgURL = String.format(Labels.IMAGES_RELATIVE_URL, imgFile.getName());
		return imgURL;
	}
	
	/**
	 * If encoding fails, the stack trace is printed and expediente64 stays "". The link is then
	 * formatted with an empty argument.
	 */
	private static String getCaratulaDownloadLink(String expediente){
		String expediente64 = "";
		try {
			expediente64 = new Base64().encode(expediente);
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		} catch (BusClassException e) {
			e.printStackTrace();
		}
		return String.format(Labels.JS_FUNCTION_GET_CARATULA, expediente64);
	}
	
	/**
	 * The parameters are overwritten in place. If expediente encodes but fileName fails, the link
	 * mixes an encoded expediente with the raw file name. If the first encoding fails, both stay
	 * raw.
	 */
	private static String getFileDownloadLink(String expediente, String fileName){
		try {
			expediente = new Base64().encode(expediente);
			fileName = new Base64().encode(fileName);
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		} catch (BusClassException e) {
			e.printStackTrace();
		}
		return String.format(Labels.JS_FUNCTION_GET_FILE, expediente, fileName);
	}
	
	/**
	 * This works like getCaratulaDownloadLink, but uses the JS_FUNCTION_GET_DOCUMENT format.
	 */
	private static String getDocumentDownloadLink(String expediente){
		String expediente64 = "";
		try {
			expediente64 = new Base64().encode(expediente);
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		} catch (BusClassException e) {
			e.printStackTrace();
		}
		return String.format(Labels.JS_FUNCTION_GET_DOCUMENT, expediente64);
	}
	
	/**
	 * No encoding is done here. The three values are inserted into URL_DOCUMENT_TREE exactly as
	 * received.
	 */
	private static String getDocumentTreeLink(String expediente, String tabId, String tokenId){
		return String.format(Labels.URL_DOCUMENT_TREE, expediente, tabId, tokenId);
	}
	
	/**
	 * indice is used directly as a list position, so indice 1 reads the second history entry, and
	 * the history must hold more than indice entries. If obtenerHistorial throws, the trace is
	 * printed and an empty type is returned.
	 */
	private static String getTipoActuacion(String expediente,int indice) {
		
		String tipoAct="";
		HistorialActuacionDao oHAD = new HistorialActuacionDao();
		ArrayList<Historial> arrHistorial = new ArrayList<Historial>();
		try {
			// This runs once for each actuación, so the full history is fetched again for every
			// index.
			arrHistorial = (ArrayList)oHAD.obtenerHistorial(expediente, 1001,1);
		} catch (DogmaException e) {
			e.printStackTrace();
			return tipoAct;
		} catch (SQLException e) {
			e.printStackTrace();
			return tipoAct;
		}
		tipoAct=arrHistorial.get(indice).getStrTipoAct();
		
		return tipoAct;
	}
	
	/**
	 * A console listing for each expediente in the array: its total size, its data, then each
	 * group with sizes. Acordonados and related entries show the total size of that expediente.
	 */
	public static void main(String[] args) {
		
		String[] expedientes = {"2015-12-1-00152", "2015-12-1-00153", "2015-12-1-00154", "2015-12-1-00155", "2015-12-1-00156",
				"2015-12-1-00159", "2015-12-1-00161", "2015-12-1-00165", "2015-12-7-00055", "2015-12-1-00162", "2015-12-1-00163"};		
		
		for (int i=0; i<expedientes.length; i++){
			System.out.println("---------------------------------------------------------------");
			System.out.println("EXPEDIENTE: "+expedientes[i]);
			System.out.println("TOTAL: "+Consultas.getTamanioTotalEE(expedientes[i]));
			System.out.println("DATOS: ");
			ArrayList<String> datos = Consultas.getDatosEE(expedientes[i]);
			for (String dato: datos)
				System.out.println(" > "+dato);
			System.out.println("   ------------------------------");
			System.out.println("CARATULAS:");
			Map<String,Integer> caratulas = Consultas.getCaratulasEE(expedientes[i]);
			for (String caratula : caratulas.keySet()){
				System.out.println(" > "+caratula+" - "+caratulas.get(caratula));
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioArchivoEE(expedientes[i], caratula));
				System.out.println("   ------------------------------");
			}
			System.out.println("ACTUACIONES:");
			Map<String,Integer> actuaciones = Consultas.getActuacionesEE(expedientes[i]);
			// Here actuaciones are read by map key, and their sizes are queried by key name. The
			// tree builder numbers them instead.
			for (String actuacion : actuaciones.keySet()){
				System.out.println(" > "+actuacion+" - "+actuaciones.get(actuacion));
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioArchivoEE(expedientes[i], actuacion));
				System.out.println("   ------------------------------");
			}
			System.out.println("RESUMENES:");
			Map<String,Integer> resumenes = Consultas.getResumenesEE(expedientes[i]);
			for (String resumen : resumenes.keySet()){
				System.out.println(" > "+resumen+" - "+resumenes.get(resumen));
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioArchivoEE(expedientes[i], resumen));
				System.out.println("   ------------------------------");
			}
			System.out.println("DOCS FISICOS:");
			Map<String,Integer> docsFisicos = Consultas.getDocsFisicosEE(expedientes[i]);
			for (String docFisico : docsFisicos.keySet()){;
				System.out.println(" > "+docFisico+" - "+docsFisicos.get(docFisico));
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioArchivoEE(expedientes[i], docFisico));
				System.out.println("   ------------------------------");
			}
			System.out.println("ACORDONADOS PADRE: ");
			String acordonadosPadre = Consultas.getAcordonadosPadreEE(expedientes[i]);
			if (acordonadosPadre!=null){
				System.out.println(" > "+acordonadosPadre);
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioTotalEE(acordonadosPadre));
				System.out.println("   ------------------------------");
			}
			System.out.println("ACORDONADOS HIJOS:");
			ArrayList<String> acordonadosHijos = Consultas.getAcordonadosHijosEE(expedientes[i]);
			for (String acordonadoHijo : acordonadosHijos){
				System.out.println(" > "+acordonadoHijo);
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioTotalEE(acordonadoHijo));
				System.out.println("   ------------------------------");
			}
			System.out.println("RELACIONADOS:");
			ArrayList<String> relacionados = Consultas.getRelacionadosEE(expedientes[i]);
			for (String relacionado : relacionados){
				System.out.println(" > "+relacionado);
				System.out.println("   TAMAÑO ARCHIVO: "+Consultas.getTamanioTotalEE(relacionado));
				System.out.println("   ------------------------------");
			}
			System.out.println("---------------------------------------------------------------");
			System.out.println("");
		}
		
		
	}
	
}
