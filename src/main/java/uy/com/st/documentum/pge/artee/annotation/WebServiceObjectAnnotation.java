package uy.com.st.documentum.pge.artee.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotacion que indica el nameSpace y el xmlName de la clase correspondiente a la estructura de un objeto de transferencia para la comunicacion de un Web Service.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(value={ElementType.TYPE})
public @interface WebServiceObjectAnnotation {
    
    /**
     * Indico el namespace correspondiente al web service.
     */
    String xmlNameSpace();
    
    /**
     * Indica el nombre del tag raiz correspondiente al mensaje.
     */
    String xmlName();
    
}
