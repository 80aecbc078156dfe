/*
 * Value object holding the values for a notification: current and previous anio, inciso, numero
 * and unidad ejecutora, origin and destination routing, two flags and a timestamp. Unlike the
 * annotated value objects it has no field annotations; its only derived value is getXMLTimestamp,
 * which renders the stored Date as text. Fields are plain storage set through the setters, with no
 * checks on their contents.
 */
package uy.com.st.documentum.pge.artee.vos;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificarExpedienteVo extends AbstractPGEVo
{
    /**
     * Starts as null; only the previous-value and seccion fields declared below start as empty
     * strings.
     */
    private String anio;
    
    public String getAnio()
    {
        return anio;
    }

    public void setAnio(String anio)
    {
        this.anio = anio;
    }

    public String getAnioAnterior()
    {
        return anioAnterior;
    }

    public void setAnioAnterior(String anioAnterior)
    {
        this.anioAnterior = anioAnterior;
    }

    public Boolean isConfidencial()
    {
        return confidencial;
    }

    public void setConfidencial(Boolean confidencial)
    {
        this.confidencial = confidencial;
    }

    public String getDominioDestino()
    {
        return dominioDestino;
    }

    public void setDominioDestino(String dominioDestino)
    {
        this.dominioDestino = dominioDestino;
    }

    public String getDominioOrigen()
    {
        return dominioOrigen;
    }

    public void setDominioOrigen(String dominioOrigen)
    {
        this.dominioOrigen = dominioOrigen;
    }

    /**
     * Returns the Boolean wrapper, so the result is null until setElementosFisicos is called, and
     * unboxing it in a condition would then throw NullPointerException.
     */
    public Boolean hasElementosFisicos()
    {
        return elementosFisicos;
    }

    public void setElementosFisicos(Boolean elementosFisicos)
    {
        this.elementosFisicos = elementosFisicos;
    }

    public String getInciso()
    {
        return inciso;
    }

    public void setInciso(String inciso)
    {
        this.inciso = inciso;
    }

    public String getIncisoAnterior()
    {
        return incisoAnterior;
    }

    public void setIncisoAnterior(String incisoAnterior)
    {
        this.incisoAnterior = incisoAnterior;
    }

    public String getNumero()
    {
        return numero;
    }

    public void setNumero(String numero)
    {
        this.numero = numero;
    }

    public String getNumeroAnterior()
    {
        return numeroAnterior;
    }

    public void setNumeroAnterior(String numeroAnterior)
    {
        this.numeroAnterior = numeroAnterior;
    }

    public String getSeccionDestino()
    {
        return seccionDestino;
    }

    public void setSeccionDestino(String seccionDestino)
    {
        this.seccionDestino = seccionDestino;
    }

    public String getSeccionOrigen()
    {
        return seccionOrigen;
    }

    public void setSeccionOrigen(String seccionOrigen)
    {
        this.seccionOrigen = seccionOrigen;
    }

    public String getSubdominioDestino()
    {
        return subdominioDestino;
    }

    public void setSubdominioDestino(String subdominioDestino)
    {
        this.subdominioDestino = subdominioDestino;
    }

    public String getUnidadEjecutora()
    {
        return unidadEjecutora;
    }

    public void setUnidadEjecutora(String unidadEjecutora)
    {
        this.unidadEjecutora = unidadEjecutora;
    }

    public String getUnidadEjecutoraAnterior()
    {
        return unidadEjecutoraAnterior;
    }

    public void setUnidadEjecutoraAnterior(String unidadEjecutoraAnterior)
    {
        this.unidadEjecutoraAnterior = unidadEjecutoraAnterior;
    }
    
    /**
     * Requires a non-null Date from setTimestamp first. The pattern gives a four-digit year,
     * two-digit month and day, a literal T, and a 24-hour time to whole seconds, with no
     * milliseconds and no zone offset.
     */
    public String getXMLTimestamp()
    {
        // A new formatter is built on each call, so no formatter state is shared between callers;
        // it formats in the JVM default time zone, and the output carries no offset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return sdf.format(this.timestamp);
    }

    public  Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * anioAnterior, incisoAnterior, numeroAnterior, seccionDestino, seccionOrigen and
     * unidadEjecutoraAnterior all start as empty strings, so their getters return "" rather than
     * null when never set.
     */
    private String anioAnterior  = "";
    
    /**
     * confidencial and elementosFisicos are wrappers with no default, so an unset flag is null
     * rather than false.
     */
    private Boolean confidencial;
    
    private String dominioDestino;
    
    private String dominioOrigen;
    
    private Boolean elementosFisicos;
    
    private String inciso;
    
    private String incisoAnterior = "";
    
    private String numero;
    
    private String numeroAnterior = "";
    
    private String seccionDestino = "";
    
    private String seccionOrigen = "";
    
    private String subdominioDestino;
    
    private String unidadEjecutora;
    
    private String unidadEjecutoraAnterior = "";
    
    /**
     * Stored as the caller's Date object and returned as is by getTimestamp, so changing that Date
     * afterwards also changes what getXMLTimestamp prints.
     */
    private Date timestamp;
}
