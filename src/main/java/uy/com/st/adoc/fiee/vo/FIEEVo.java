package uy.com.st.adoc.fiee.vo;

import java.util.ArrayList;

/**
 * Builds a multipart text: one outer part holds all caratulas as a nested multipart, then each
 * actuacion gets its own outer part. Delimiter lines are "--" plus the boundary, so neither
 * boundary may appear inside part content.
 */
public class FIEEVo {

	private String MIME_VERSION = "MIME-version: 1.0";
	private String FIEE_VERSION = "FIEE-version: 1.2";
	private String CONTENT_TYPE = "Content-Type: multipart/mixed";
	private String BoundaryGeneral = "Expediente";
	private String BoundaryCaratulas = "Caratula";
	
	
	private ArrayList<FIEECaratulaVo> conjuntoCaratulas = new ArrayList<FIEECaratulaVo>();
	private ArrayList<FIEEActuacionVo> conjuntoActuaciones = new ArrayList<FIEEActuacionVo>();
	
	/**
	 * Agrega la informacion correspondiente a los datos de las caratulas y los contenidos correspondientes
	 * 
	 * @param fcv La informacion a incorporar al FIEE
	 */	
	public void agregarCaratulaFIEE(FIEECaratulaVo fcv) {
		conjuntoCaratulas.add(fcv);
	}

	/**
	 * Agrega la informacion correspondiente a las actuaciones que constituyen el contenido del expediente
	 * 
	 * @param fav La informacion a incorporar al FIEE
	 */	
	public void agregarActuacionesFIEE(FIEEActuacionVo fav) {
		conjuntoActuaciones.add(fav);
	}

	/**
	 * Obtiene el cabezal del Expediente
	 * 
	 * @return  El cabezal del Expediente para el texto FIEE
	 */	
	public String obtenerCabezalExpediente () {
		StringBuilder sb = new StringBuilder();
		// Armo el MIME_VERSION
		sb.append(MIME_VERSION);
		sb.append("\n");
		// Armo el FIEE_VERSION
		sb.append(FIEE_VERSION);
		sb.append("\n");
		// Armo el CONTENT_TYPE
		sb.append(CONTENT_TYPE);
		// The boundary parameter goes on a continuation line indented with a tab, which MIME
		// header folding allows.
		sb.append("; \n\tboundary=\"");
		sb.append(BoundaryGeneral);
		sb.append("\"");        
		sb.append("\n");
		return sb.toString();
	}
	
	
	/**
	 * Obtiene el cabezal de la caratula
	 * 
	 * @return  El cabezal para las caratulas
	 */	
	public String obtenerCabezalCaratula () {
		StringBuilder sb = new StringBuilder();
		// Armo el CONTENT_TYPE
		sb.append(CONTENT_TYPE);
		sb.append("; \n\tboundary=\"");
		sb.append(BoundaryCaratulas);
		sb.append("\"");        
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Obtiene el texto FIEE, mediante la combinacion de las Caratulas y las Actuaciones
	 * 
	 * @return  El texto FIEE
	 */	
	public StringBuffer crearTextoFIEE() throws Exception {
		// The extra newline leaves an empty line between the headers and the first delimiter.
		StringBuffer fiee = new StringBuffer(obtenerCabezalExpediente() + "\n");
		StringBuffer fieeAux = null;
		// Armo Parte de Caratulas
		fiee.append("--" + BoundaryGeneral + "\n");
		fiee.append(obtenerCabezalCaratula() + "\n"); //obtengo el cabezal para todas las caratulas
		for(int i=0; i<conjuntoCaratulas.size(); i++) { 
			fiee.append("--" + BoundaryCaratulas + "\n");
			fiee.append(conjuntoCaratulas.get(i).armarPartFIEECaratulaVo());
		}
		// Cierro el boundary de Caratulas
		fiee.append("--" + BoundaryCaratulas + "--" + "\n" + "\n" );
		// Armo parte de Actuaciones
		for(int i=1; i<conjuntoActuaciones.size(); i++) { // Comienza en 1: el primer elemento no se incluye
			try {
				fieeAux = new StringBuffer ("--" + BoundaryGeneral + "\n");
				fieeAux.append(conjuntoActuaciones.get(i).armarPartFIEEActuacionVo());
				// Se agrega al fiee solo si la actuacion se armo completa
				fiee.append(fieeAux);
			} catch (Exception fee) {
				// Un error en la ultima actuacion se ignora; en cualquier otra corta el proceso
				if ( i != (conjuntoActuaciones.size()-1)) {
					throw fee;
				}
			}
		}
		// Cierro el boundary de las actuaciones
		fiee.append("--" + BoundaryGeneral + "--" + "\n" + "\n" );
		// Y devuelvo el texto FIEE.
		return fiee;
	}

}
