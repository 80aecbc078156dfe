package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Clase utilizada para transferir informacion de los nodos de una ruta estatica del CU. 
 * Ademas es utilizada para generar el PossibleValue del campo con siguientes actuaciones
 * 
 * El PV obtenido desde un nodo con indice tiene el sig formato: "idAct-indexInFuture-idOficina-nombreOficina"
 * 
 * El PV obtenido desde un nodo sin indice tiene como valor el idAct
 *
 */
public class NodoRutaEstaticaVo {
    
    private Double secuencia;
    
    private Double sigSecuencia;
    
    /**
     * -1 means the node has no index in the static route. inStaticRoute and toPossibleValue both
     * branch on whether this is negative.
     */
    private int indiceApia = -1;
    
    private Double idActuacion;
    
    private String nombreActuacion;
    
    private boolean indefinido;
    
    private Double idOficina;
    
    private String nombreOficina;
    
    private static final String idSeparator = "-";
    
    
    /**
     * Retorna el id de la oficina a cargo de pasar el expediente desde la tarea que contiene el nodo de ruta 
     * @return el id de la oficina a la que se debe hacer el pase o null si no se definido
     */
    public Double getIdOficina() {
        return idOficina;
    }

    /**
     * Toma el String con el ID de la oficina como lo devuelve el CU y lo convierte a Double
     * @param idOficina numero del id de la oficina
     */
    public void setIdOficina(String idOficina) {
        // A null or empty argument (a step with no office) leaves the previous value as it is.
        // Other text that is not numeric throws NumberFormatException.
        if(idOficina != null && !"".equals(idOficina)) {
            this.idOficina = Double.valueOf(idOficina);
        }
    }

    /**
     * Determina si el nodo de ruta estatica es una actuacion fundamento indefinida
     * @return <code>TRUE</code> sidetermina que el nodo es una actuacion fundamento indefinida.
     */
    public boolean isIndefinido() {
        return indefinido;
    }

    /**
     * @param indefinido the indefinido to set
     */
    public void setIndefinido(boolean indefinido) {
        this.indefinido = indefinido;
    }

    /**
     * @return nombre de la oficina a quien se le debe hacer el paso
     */
    public String getNombreOficina() {
        return nombreOficina;
    }

    /**
     * @param nombreOficina the nombreOficina to set
     */
    public void setNombreOficina(String nombreOficina) {
        if(nombreOficina != null && !"".equals(nombreOficina)) {
            this.nombreOficina = nombreOficina;
        }
    }

    /**
     * Numero de secuacia en la ruta estatica
     * 
     * @return secuencia dentro de la ruta estatica
     */
    public Double getSecuencia() {
        return secuencia;
    }

    /**
     * @param secuencia the secuencia to set
     */
    public void setSecuencia(Double secuencia) {
        this.secuencia = secuencia;
    }

    /**
     * Numero de siguiente secuencia segun la ruta estatica
     * @return secuencia del siguiente nodo
     */
    public Double getSigSecuencia() {
        return sigSecuencia;
    }

    /**
     * @param sigSecuencia the sigSecuencia to set
     */
    public void setSigSecuencia(Double sigSecuencia) {
        this.sigSecuencia = sigSecuencia;
    }

    /**
     * Valor del indice para el campo como lo establece la API
     * @return indice 
     */
    public int getIndiceApia() {
        return indiceApia;
    }

    /**
     * Indica si el nodo tiene un indice asignado en la ruta estatica
     * @return TRUE si el indice del nodo no es negativo sino FALSE
     */
    public boolean inStaticRoute() {
        // Zero is a valid index. Only negative values mean the node is outside the route.
        if(indiceApia >= 0) {
            return true;
        } else {
            return false;
        }
        
    }        
    
    /**
     * @param indiceApia the indiceApia to set
     */
    public void setIndiceApia(int indiceApia) {
        this.indiceApia = indiceApia;
    }

    /**
     * Retorna el id de la actuacion
     * @return id de la actuacion
     */
    public Double getIdActuacion() {
        return idActuacion;
    }

    /**
     * @param idActuacion the idActuacion to set
     */
    public void setIdActuacion(String idActuacion) {
        // A null argument leaves the previous value as it is. Text that is not numeric throws
        // NumberFormatException.
        if(idActuacion != null) {
            this.idActuacion = Double.valueOf(idActuacion);
        }
    }

    /**
     * @return the nombreActuacion
     */
    public String getNombreActuacion() {
        return nombreActuacion;
    }

    /**
     * @param nombreActuacion the nombreActuacion to set
     */
    public void setNombreActuacion(String nombreActuacion) {
        this.nombreActuacion = nombreActuacion;
    }
    
    /**
     * Convierte un objeto de esta clase en un PossibleValue
     * @return El PossibleValue con el formato requerido por el CU
     */
    public PossibleValue toPossibleValue() {
        // A negative index gives a value that is just the Double id. Otherwise the value is the
        // four-part string that the String constructor parses. For example, id 12, index 3, office
        // 5 and name "Mesa" give "12.0-3-5.0-Mesa". A missing office or name appears as the text
        // "null".
        if(getIndiceApia() < 0){
            //si la actuacion es fija
            return new PossibleValue(this.getIdActuacion(), this.getNombreActuacion());
        } else {
            //la actuacion es indefinida el formato sera el siguiente: 
            //idAct-indexInFuture-idOficina-nombreOficina
            String value = getIdActuacion() + idSeparator + getIndiceApia() + idSeparator + getIdOficina()  + idSeparator + getNombreOficina();
            PossibleValue ret = null;
            
            // If there is no office name, the label shows Values.NO_APLICA instead.
            if(getNombreOficina() != null) {
                ret = new PossibleValue(value, getNombreActuacion()+" - " + getNombreOficina());
            } else {
                ret = new PossibleValue(value, getNombreActuacion() +" - " + Values.NO_APLICA);
            }
            
            return ret;
        }
    }
    

    
    /**
     * Crea un NodoRutaEstaticaVo usando como fuente el formato que recibe de entrada y sale
     * el PossibleValue de un campo
     * 
     * @param toParse String en formato "idAct-indexInFuture-idOficina-nombreOficina" o solo "idAct"
     * @throws NumberFormatException 
     * @throws BusClassException 
     */
    public NodoRutaEstaticaVo(String toParse) throws NumberFormatException, BusClassException {
        
        // Null or empty input sets no field, so indiceApia stays -1 and the ids stay null.
        if(toParse != null && ! "".equals(toParse)) {
            //por el formato si trae un '-' dentro del String es una actuacion no fija
            if(toParse.contains(idSeparator)) {
                // Once a separator is present, at least four fields are required.
                String[] fields = toParse.split(idSeparator, 4);
                // The literal "null" written by toPossibleValue is skipped, so null fields survive
                // a round trip.
                if(fields[0]!=null && !fields[0].equals("null")) {
                    setIdActuacion(fields[0]);
                }
                // The index is read through Double, so both "3" and "3.0" give 3.
                if(fields[1]!=null && !fields[1].equalsIgnoreCase("null")) {
                    //puede quedar como null o como un numero si es una siguiente actuacion indefinida la que se esta tratando de convertir
                    setIndiceApia(Double.valueOf(fields[1]).intValue());
                }
                if(!fields[2].equals("null")) {
                    setIdOficina(fields[2]);
                }
                if(!fields[3].equals("null")) {
                    setNombreOficina(fields[3]);
                }
            } else {
                // Without a separator, the whole string must be a numeric actuacion id.
                setIdActuacion(toParse);
            }
        }
    }
    
    /**
     * Leaves indiceApia at -1 and every other field null or false.
     */
    public NodoRutaEstaticaVo() {
        
    }

    


}
