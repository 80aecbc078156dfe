package uy.com.st.documentum.pge.artee.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Anotación para mapear el tagname de un campo en su variable correspondiente
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(value={ElementType.FIELD})
public @interface WebServiceObjectFieldAnnotation {
    // Matched case-insensitively against the local name of each child element of the node being
    // mapped.
    String xmlTagName();
}
