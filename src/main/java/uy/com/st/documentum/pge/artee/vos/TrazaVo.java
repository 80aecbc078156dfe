/*
 * Value object mapped to the XML element Traza in the DescargarExpediente namespace, with most
 * fields tied to a tag of the same name by a field annotation. MesaDestino, OrganismoDestino and
 * OrganismoOrigen are nested objects with no annotation, while their text forms are kept
 * separately in annotated Descripcion fields. Timestamp and TimestampTexto are likewise two
 * independent fields, and setting one never updates the other. Every field is a wrapper, Date or
 * object reference with no default, so anything not set stays null.
 */
package uy.com.st.documentum.pge.artee.vos;

import java.util.Date;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;
import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectFieldAnnotation;

@WebServiceObjectAnnotation(xmlName = "Traza", xmlNameSpace = "http://servicios.pge.red.uy/agesic/artee/DescargarExpediente")
public class TrazaVo extends AbstractPGEVo
{

    /**
     * Field names begin with a capital letter to match their tags; the tag string, not the field
     * name, is the XML name.
     */
    @WebServiceObjectFieldAnnotation(xmlTagName = "Anio")
    private String Anio;

    @WebServiceObjectFieldAnnotation(xmlTagName = "AnioAnterior")
    private String AnioAnterior;

    public String getAnio()
    {
        return Anio;
    }

    /**
     * The parameter anio differs from the field Anio only in case, and Java is case-sensitive, so
     * this assignment reaches the field; renaming the parameter to Anio would make it assign to
     * itself and leave the field unchanged.
     */
    public void setAnio(String anio)
    {
        Anio = anio;
    }

    public String getAnioAnterior()
    {
        return AnioAnterior;
    }

    public void setAnioAnterior(String anioAnterior)
    {
        AnioAnterior = anioAnterior;
    }

    /**
     * Returns the stored Date itself, not a copy, so changes made by the caller show up in this
     * trace; the same holds for getNotificacion and getRecibido.
     */
    public Date getTimestamp()
    {
        return Timestamp;
    }

    public void setTimestamp(Date timestamp)
    {
        Timestamp = timestamp;
    }

    /**
     * Uses the get prefix on a Boolean wrapper, as do getDescargado and getElementosFisicos; each
     * returns null when unset.
     */
    public Boolean getConfidencial()
    {
        return Confidencial;
    }

    public void setConfidencial(Boolean confidencial)
    {
        Confidencial = confidencial;
    }

    public Boolean getDescargado()
    {
        return Descargado;
    }

    public void setDescargado(Boolean descargado)
    {
        Descargado = descargado;
    }

    public Boolean getElementosFisicos()
    {
        return ElementosFisicos;
    }

    public void setElementosFisicos(Boolean elementosFisicos)
    {
        ElementosFisicos = elementosFisicos;
    }

    /**
     * An Integer code kept apart from ErrorTrazaDescripcion; neither setter touches the other, so
     * a code and its text can disagree if only one is set.
     */
    public Integer getErrorTraza()
    {
        return ErrorTraza;
    }

    public void setErrorTraza(Integer errorTraza)
    {
        ErrorTraza = errorTraza;
    }

    public String getErrorTrazaDescripcion()
    {
        return ErrorTrazaDescripcion;
    }

    public void setErrorTrazaDescripcion(String errorTrazaDescripcion)
    {
        ErrorTrazaDescripcion = errorTrazaDescripcion;
    }

    public Integer getId()
    {
        return Id;
    }

    public void setId(Integer id)
    {
        Id = id;
    }

    public String getInciso()
    {
        return Inciso;
    }

    public void setInciso(String inciso)
    {
        Inciso = inciso;
    }

    public String getIncisoAnterior()
    {
        return IncisoAnterior;
    }

    public void setIncisoAnterior(String incisoAnterior)
    {
        IncisoAnterior = incisoAnterior;
    }

    /**
     * Returns the nested MesaOrganismosVo, which carries its own class annotation; this field has
     * no field annotation here.
     */
    public MesaOrganismosVo getMesaDestino()
    {
        return MesaDestino;
    }

    public void setMesaDestino(MesaOrganismosVo mesaDestino)
    {
        MesaDestino = mesaDestino;
    }

    /**
     * Holds text on its own and is not derived from MesaDestino, so setting the nested object does
     * not fill this in.
     */
    public String getMesaDestinoDescripcion()
    {
        return MesaDestinoDescripcion;
    }

    public void setMesaDestinoDescripcion(String mesaDestinoDescripcion)
    {
        MesaDestinoDescripcion = mesaDestinoDescripcion;
    }

    public Date getNotificacion()
    {
        return Notificacion;
    }

    public void setNotificacion(Date notificacion)
    {
        Notificacion = notificacion;
    }

    public String getNumero()
    {
        return Numero;
    }

    public void setNumero(String numero)
    {
        Numero = numero;
    }

    public String getNumeroAnterior()
    {
        return NumeroAnterior;
    }

    public void setNumeroAnterior(String numeroAnterior)
    {
        NumeroAnterior = numeroAnterior;
    }

    /**
     * OrganismoDestino and OrganismoOrigen are OrganismoVo references with no field annotation;
     * their descriptions live in separate annotated String fields.
     */
    public OrganismoVo getOrganismoDestino()
    {
        return OrganismoDestino;
    }

    public void setOrganismoDestino(OrganismoVo organismoDestino)
    {
        OrganismoDestino = organismoDestino;
    }

    public String getOrganismoDestinoDescripcion()
    {
        return OrganismoDestinoDescripcion;
    }

    public void setOrganismoDestinoDescripcion(String organismoDestinoDescripcion)
    {
        OrganismoDestinoDescripcion = organismoDestinoDescripcion;
    }

    public OrganismoVo getOrganismoOrigen()
    {
        return OrganismoOrigen;
    }

    public void setOrganismoOrigen(OrganismoVo organismoOrigen)
    {
        OrganismoOrigen = organismoOrigen;
    }

    public String getOrganismoOrigenDescripcion()
    {
        return OrganismoOrigenDescripcion;
    }

    public void setOrganismoOrigenDescripcion(String organismoOrigenDescripcion)
    {
        OrganismoOrigenDescripcion = organismoOrigenDescripcion;
    }

    public Date getRecibido()
    {
        return Recibido;
    }

    public void setRecibido(Date recibido)
    {
        Recibido = recibido;
    }

    public String getSeccionDestino()
    {
        return SeccionDestino;
    }

    public void setSeccionDestino(String seccionDestino)
    {
        SeccionDestino = seccionDestino;
    }

    public String getSeccionOrigen()
    {
        return SeccionOrigen;
    }

    public void setSeccionOrigen(String seccionOrigen)
    {
        SeccionOrigen = seccionOrigen;
    }

    /**
     * Set independently of Timestamp; nothing in this class formats the Date into this string or
     * parses the string back.
     */
    public String getTimestampTexto()
    {
        return TimestampTexto;
    }

    public void setTimestampTexto(String timestampTexto)
    {
        TimestampTexto = timestampTexto;
    }

    public String getUnidadEjecutora()
    {
        return UnidadEjecutora;
    }

    public void setUnidadEjecutora(String unidadEjecutora)
    {
        UnidadEjecutora = unidadEjecutora;
    }

    public String getUnidadEjecutoraAnterior()
    {
        return UnidadEjecutoraAnterior;
    }

    public void setUnidadEjecutoraAnterior(String unidadEjecutoraAnterior)
    {
        UnidadEjecutoraAnterior = unidadEjecutoraAnterior;
    }

    /**
     * Each annotated field below uses its own name as its tag, so renaming a field means changing
     * its xmlTagName too if the tag must stay the same.
     */
    @WebServiceObjectFieldAnnotation(xmlTagName = "Confidencial")
    private Boolean Confidencial;

    @WebServiceObjectFieldAnnotation(xmlTagName = "Descargado")
    private Boolean Descargado;

    @WebServiceObjectFieldAnnotation(xmlTagName = "ElementosFisicos")
    private Boolean ElementosFisicos;

    @WebServiceObjectFieldAnnotation(xmlTagName = "ErrorTraza")
    private Integer ErrorTraza;

    @WebServiceObjectFieldAnnotation(xmlTagName = "ErrorTrazaDescripcion")
    private String ErrorTrazaDescripcion;

    @WebServiceObjectFieldAnnotation(xmlTagName = "Id")
    private Integer Id;

    @WebServiceObjectFieldAnnotation(xmlTagName = "Inciso")
    private String Inciso;

    @WebServiceObjectFieldAnnotation(xmlTagName = "IncisoAnterior")
    private String IncisoAnterior;

    /**
     * Package-private and unannotated, unlike the private annotated fields around it, so code in
     * the same package can read it directly.
     */
    MesaOrganismosVo MesaDestino;

    @WebServiceObjectFieldAnnotation(xmlTagName = "MesaDestinoDescripcion")
    private String MesaDestinoDescripcion;

    @WebServiceObjectFieldAnnotation(xmlTagName = "Notificacion")
    private Date Notificacion;

    @WebServiceObjectFieldAnnotation(xmlTagName = "Numero")
    private String Numero;
    
    @WebServiceObjectFieldAnnotation(xmlTagName = "NumeroAnterior")
    private String NumeroAnterior;

    /**
     * Package-private like MesaDestino, with no field annotation; only the description string
     * beside it carries a tag.
     */
    OrganismoVo OrganismoDestino;
    
    @WebServiceObjectFieldAnnotation(xmlTagName = "OrganismoDestinoDescripcion")
    private String OrganismoDestinoDescripcion;
    
    /**
     * Holds the origin OrganismoVo; its text form is OrganismoOrigenDescripcion, which is set
     * separately.
     */
    OrganismoVo OrganismoOrigen;
    
    @WebServiceObjectFieldAnnotation(xmlTagName = "OrganismoOrigenDescripcion")
    private String OrganismoOrigenDescripcion;
    
    @WebServiceObjectFieldAnnotation(xmlTagName = "Recibido")
    private Date Recibido;

    @WebServiceObjectFieldAnnotation(xmlTagName = "SeccionDestino")
    private String SeccionDestino;

    @WebServiceObjectFieldAnnotation(xmlTagName = "SeccionOrigen")
    private String SeccionOrigen;

    /**
     * Holds the Date form under the tag Timestamp, while TimestampTexto holds a separate text
     * value under its own tag.
     */
    @WebServiceObjectFieldAnnotation(xmlTagName = "Timestamp")
    private Date Timestamp;

    @WebServiceObjectFieldAnnotation(xmlTagName = "TimestampTexto")
    private String TimestampTexto;

    @WebServiceObjectFieldAnnotation(xmlTagName = "UnidadEjecutora")
    private String UnidadEjecutora;

    @WebServiceObjectFieldAnnotation(xmlTagName = "UnidadEjecutoraAnterior")
    private String UnidadEjecutoraAnterior;

}
