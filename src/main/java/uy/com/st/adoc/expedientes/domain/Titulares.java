package uy.com.st.adoc.expedientes.domain;

/**
 * Un objeto de esta clase guarda informacion sobre un titular.
 */
public class Titulares{
    
    /**
     * Tipo de titular
     * @uml.property  name="tipoTitular"
     */
    private String tipoTitular;
    
    /**
     * Titular 
     * @uml.property  name="titular"
     */
    private String titular;
    
    /**
     * Nombre de titular
     * @uml.property  name="nombreTitular"
     */
    private String nombreTitular;
    
    /**
     * Nro de documento identificatorio del titular
     * @uml.property  name="nroDocumentoTitular"
     */
    private String nroDocumentoTitular;
    
    /**
     * @uml.property  name="tipoDocumentoTitular"
     */
    private String tipoDocumentoTitular;
    
    /**
	 * @uml.property  name="direccionRealTitular"
	 */
    private String direccionRealTitular;
    
    /**
	 * @uml.property  name="domicilioConstituidoTitular"
	 */
    private String domicilioConstituidoTitular;
    
    /**
     * Getter of the property <tt>tipoTitular</tt>
     * @return  Returns the tipoTitular.
     * @uml.property  name="tipoTitular"
     */
    public String getTipo()
    {
        // Accessor names drop the Titular suffix: getTipo, getTitular, getNombre and
        // getNroDocumento read tipoTitular, titular, nombreTitular and nroDocumentoTitular.
        return tipoTitular;
    }

    /**
     * Setter of the property <tt>tipoTitular</tt>
     * @param tipo  The tipoTitular to set.
     * @uml.property  name="tipoTitular"
     */
    public void setTipo(String tipo)
    {
        this.tipoTitular = tipo;
    }
    
    /**
     * Getter of the property <tt>titular</tt>
     * @return  Returns the titular.
     * @uml.property  name="titular"
     */
    public String getTitular()
    {
        return titular;
    }
    
    /**
     * Setter of the property <tt>titular</tt>
     * @param titular  The titular to set.
     * @uml.property  name="titular"
     */
    public void setTitular(String titular)
    {
        this.titular = titular;
    }    

    /**
     * Getter of the property <tt>nombre</tt>
     * @return  Returns the nombre.
     * @uml.property  name="nombre"
     */
    public String getNombre()
    {
        return nombreTitular;
    }

    /**
     * Setter of the property <tt>nombre</tt>
     * @param nombre  The nombre to set.
     * @uml.property  name="nombre"
     */
    public void setNombre(String nombre)
    {
        this.nombreTitular = nombre;
    }
    
    /**
     * Getter of the property <tt>nroDocumento</tt>
     * @return  Returns the nroDocumento.
     * @uml.property  name="nroDocumento"
     */
    public String getNroDocumento()
    {
        return nroDocumentoTitular;
    }

    /**
     * Setter of the property <tt>nroDocumento</tt>
     * @param nroDocumento  The nroDocumento to set.
     * @uml.property  name="nroDocumento"
     */
    public void setNroDocumento(String nroDocumento)
    {
        this.nroDocumentoTitular = nroDocumento;
    }
    
    /**
     * Constructor de la clase.
     * 
     * @param tipo
     *            Tipo de titular
     * @param titular
     *            Titular
     * @param nombre
     *            Nombre o razon social del titular
     * @param nroDocumento
     *            NroDocumento identificatorio del titular
     */
    public Titulares(String tipo,
                     String titular,
                     String nombre,
                     String nroDocumento)
    {
        // Only the four core fields are set here. The document type and both addresses stay null,
        // while phone, email and razon social keep their empty-string initializers.
        setTipo(tipo);
        setTitular(titular);
        setNombre(nombre);
        setNroDocumento(nroDocumento);
    }
    

    /**
	 * @uml.property  name="telefonoTitular"
	 */
    private String telefonoTitular = "";
    
    /**
     * Field initializers run before either constructor body, wherever they are declared. So these
     * three start as "", and the four-argument constructor never touches them.
     */
    private String emailTitular = "";

    private String razonSocialTitular = "";
    
    /**
     * Sets all ten fields from the arguments, so a null passed here replaces the empty-string
     * defaults of telefono, email and razon social.
     */
    public Titulares(String tipo,
            String titular,
            String nombre,
            String nroDocumento,
            String tipoDocumento, String direccionReal, String domicilioConstituido, String telefono, String email, String razonSocial){
    	// The first four mirror the short constructor exactly, so both forms agree on tipo,
    	// titular, nombre and nroDocumento.
    	setTipo(tipo);
    	setTitular(titular);
    	setNombre(nombre);
    	setNroDocumento(nroDocumento);
    	setTipoDocumentoTitular(tipoDocumento);
    	setDireccionRealTitular(direccionReal);
    	setDomicilioConstituidoTitular(domicilioConstituido);
    	setTelefonoTitular(telefono);
    	setEmailTitular(email);
    	setRazonSocialTitular(razonSocial);
    }
    
	/**
	 * @return  the tipoDocumentoTitular
	 * @uml.property  name="tipoDocumentoTitular"
	 */
    public String getTipoDocumentoTitular() {
		// Returns null, not "", for objects built with the four-argument constructor, unlike the
		// phone, email and razon social getters.
		return tipoDocumentoTitular;
	}

	/**
	 * @param tipoDocumentoTitular  the tipoDocumentoTitular to set
	 * @uml.property  name="tipoDocumentoTitular"
	 */
	public void setTipoDocumentoTitular(String tipoDocumentoTitular) {
		this.tipoDocumentoTitular = tipoDocumentoTitular;
	}

	/**
	 * @return  the direccionRealTitular
	 * @uml.property  name="direccionRealTitular"
	 */
	public String getDireccionRealTitular() {
		return direccionRealTitular;
	}

	/**
	 * @param direccionRealTitular  the direccionRealTitular to set
	 * @uml.property  name="direccionRealTitular"
	 */
	public void setDireccionRealTitular(String direccionRealTitular) {
		this.direccionRealTitular = direccionRealTitular;
	}

	/**
	 * @return  the domicilioConstituidoTitular
	 * @uml.property  name="domicilioConstituidoTitular"
	 */
	public String getDomicilioConstituidoTitular() {
		return domicilioConstituidoTitular;
	}

	/**
	 * @param domicilioConstituidoTitular  the domicilioConstituidoTitular to set
	 * @uml.property  name="domicilioConstituidoTitular"
	 */
	public void setDomicilioConstituidoTitular(
			String domicilioConstituidoTitular) {
		// Held separately from direccionRealTitular; neither address is ever merged with or
		// defaulted from the other.
		this.domicilioConstituidoTitular = domicilioConstituidoTitular;
	}   	
	
    /**
	 * @return Returns the telefonoTitular.
	 * @uml.property  name="telefonoTitular"
	 */
    public String getTelefonoTitular()
    {
        return telefonoTitular;
    }

    /**
     * @param telefonoTitular The telefonoTitular to set.
     * @uml.property  name="telefonoTitular"
     */
    public void setTelefonoTitular(String telefonoTitular)
    {
        this.telefonoTitular = telefonoTitular;
    }
	
    /**
	 * @return Returns the emailTitular.
	 * @uml.property  name="emailTitular"
	 */
    public String getEmailTitular()
    {
        return emailTitular;
    }

    /**
     * @param emailTitular The emailTitular to set.
     * @uml.property  name="emailTitular"
     */
    public void setEmailTitular(String emailTitular)
    {
        this.emailTitular = emailTitular;
    }

    /**
	 * @return Returns the razonSocialTitular.
	 * @uml.property  name="razonSocialTitular"
	 */
    public String getRazonSocialTitular()
    {
        // Kept apart from nombreTitular. Objects built with the four-argument constructor return
        // "" here, even when the name passed in was a razon social.
        return razonSocialTitular;
    }

    /**
     * @param razonSocialTitular The razonSocialTitular to set.
     * @uml.property  name="razonSocialTitular"
     */
    public void setRazonSocialTitular(String razonSocialTitular)
    {
        this.razonSocialTitular = razonSocialTitular;
    }


}
