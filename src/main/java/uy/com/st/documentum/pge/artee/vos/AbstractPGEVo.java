/*
 * Reads the XML name and namespace from the WebServiceObjectAnnotation on the runtime subclass; a
 * subclass without that annotation makes both methods throw NullPointerException.
 */
package uy.com.st.documentum.pge.artee.vos;

import uy.com.st.documentum.pge.artee.annotation.WebServiceObjectAnnotation;

public class AbstractPGEVo
{
   
    String getNameSpace()
    {
        WebServiceObjectAnnotation wsoa = this.getClass().getAnnotation(WebServiceObjectAnnotation.class);
        return wsoa.xmlNameSpace();
    }
 
    String getName()
    {
        WebServiceObjectAnnotation wsoa = this.getClass().getAnnotation(WebServiceObjectAnnotation.class);
        return wsoa.xmlName();
    }

}
