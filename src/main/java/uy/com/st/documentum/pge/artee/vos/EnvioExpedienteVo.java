package uy.com.st.documentum.pge.artee.vos;

import org.apache.commons.codec.binary.Base64;

/**
 * This class has no WebServiceObjectAnnotation, so getName and getNameSpace from AbstractPGEVo
 * throw NullPointerException on its instances.
 */
public class EnvioExpedienteVo extends AbstractPGEVo
{
    
    private String anio;
    
    /**
     * The Anterior fields and both seccion fields start as empty strings. Every other field starts
     * as null until it is set.
     */
    private String anioAnterior  = "";
    
    /**
     * Boolean wrapper: isConfidencial returns null until it is set, and unboxing that null throws.
     * The same holds for elementosFisicos.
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
     * Holds plain text; getExpedienteBase64 produces its encoded form on each call.
     */
    private String expediente;
    
    /**
     * @return the anio
     */
    public String getAnio()
    {
        return anio;
    }

    /**
     * @param anio the anio to set
     */
    public void setAnio(String anio)
    {
        this.anio = anio;
    }

    /**
     * @return the anioAnterior
     */
    public String getAnioAnterior()
    {
        return anioAnterior;
    }

    /**
     * @param anioAnterior the anioAnterior to set
     */
    public void setAnioAnterior(String anioAnterior)
    {
        this.anioAnterior = anioAnterior;
    }

    /**
     * @return the confidencial
     */
    public Boolean isConfidencial()
    {
        return confidencial;
    }

    /**
     * @param confidencial the confidencial to set
     */
    public void setConfidencial(Boolean confidencial)
    {
        this.confidencial = confidencial;
    }

    /**
     * @return the dominioDestino
     */
    public String getDominioDestino()
    {
        return dominioDestino;
    }

    /**
     * @param dominioDestino the dominioDestino to set
     */
    public void setDominioDestino(String dominioDestino)
    {
        this.dominioDestino = dominioDestino;
    }

    /**
     * @return the dominioOrigen
     */
    public String getDominioOrigen()
    {
        return dominioOrigen;
    }

    /**
     * @param dominioOrigen the dominioOrigen to set
     */
    public void setDominioOrigen(String dominioOrigen)
    {
        this.dominioOrigen = dominioOrigen;
    }

    /**
     * @return the elementosFisicos
     */
    public Boolean isElementosFisicos()
    {
        return elementosFisicos;
    }

    /**
     * @param elementosFisicos the elementosFisicos to set
     */
    public void setElementosFisicos(Boolean elementosFisicos)
    {
        this.elementosFisicos = elementosFisicos;
    }

    /**
     * @return the inciso
     */
    public String getInciso()
    {
        return inciso;
    }

    /**
     * @param inciso the inciso to set
     */
    public void setInciso(String inciso)
    {
        this.inciso = inciso;
    }

    /**
     * @return the incisoAnterior
     */
    public String getIncisoAnterior()
    {
        return incisoAnterior;
    }

    /**
     * @param incisoAnterior the incisoAnterior to set
     */
    public void setIncisoAnterior(String incisoAnterior)
    {
        this.incisoAnterior = incisoAnterior;
    }

    /**
     * @return the numero
     */
    public String getNumero()
    {
        return numero;
    }

    /**
     * @param numero the numero to set
     */
    public void setNumero(String numero)
    {
        this.numero = numero;
    }

    /**
     * @return the numeroAnterior
     */
    public String getNumeroAnterior()
    {
        return numeroAnterior;
    }

    /**
     * @param numeroAnterior the numeroAnterior to set
     */
    public void setNumeroAnterior(String numeroAnterior)
    {
        this.numeroAnterior = numeroAnterior;
    }

    /**
     * @return the seccionDestino
     */
    public String getSeccionDestino()
    {
        return seccionDestino;
    }

    /**
     * @param seccionDestino the seccionDestino to set
     */
    public void setSeccionDestino(String seccionDestino)
    {
        this.seccionDestino = seccionDestino;
    }

    /**
     * @return the seccionOrigen
     */
    public String getSeccionOrigen()
    {
        return seccionOrigen;
    }

    /**
     * @param seccionOrigen the seccionOrigen to set
     */
    public void setSeccionOrigen(String seccionOrigen)
    {
        this.seccionOrigen = seccionOrigen;
    }

    /**
     * @return the subdominioDestino
     */
    public String getSubdominioDestino()
    {
        return subdominioDestino;
    }

    /**
     * @param subdominioDestino the subdominioDestino to set
     */
    public void setSubdominioDestino(String subdominioDestino)
    {
        this.subdominioDestino = subdominioDestino;
    }

    /**
     * @return the unidadEjecutora
     */
    public String getUnidadEjecutora()
    {
        return unidadEjecutora;
    }

    /**
     * @param unidadEjecutora the unidadEjecutora to set
     */
    public void setUnidadEjecutora(String unidadEjecutora)
    {
        this.unidadEjecutora = unidadEjecutora;
    }

    /**
     * @return the unidadEjecutoraAnterior
     */
    public String getUnidadEjecutoraAnterior()
    {
        return unidadEjecutoraAnterior;
    }

    /**
     * @param unidadEjecutoraAnterior the unidadEjecutoraAnterior to set
     */
    public void setUnidadEjecutoraAnterior(String unidadEjecutoraAnterior)
    {
        this.unidadEjecutoraAnterior = unidadEjecutoraAnterior;
    }

    /**
     * @return the expediente
     */
    public String getExpediente()
    {
        return expediente;
    }

    /**
     * @param expediente the expediente to set
     */
    public void setExpediente(String expediente)
    {
        this.expediente = expediente;
    }

    /**
     * Encodes the platform-charset bytes of expediente as standard Base64 on one line, with no
     * line breaks; "abc" gives "YWJj". It throws NullPointerException if expediente was never set.
     */
    public String getExpedienteBase64()
    {
        return new String(Base64.encodeBase64(expediente.getBytes()));
    }
}
