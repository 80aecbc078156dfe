/*
 * Reconfigures the parameter screens from the value of the current entity's
 * AD_PRMT_OPCION_CONVERSION attribute, handling "WEB_PDF", "OO", "WS_OO" and a fallback for any
 * other value. Each branch looks up the same eleven fields: four from the current form and seven
 * from the entity's AD_FRM_PRMT_PARAMETROS_DOCUMENTUM form. It then calls setProperty on them with
 * two numeric property ids, first prop and then propReq. Three of the four branches finish by
 * writing "true"/"false" strings into AD_PRMT_USE_WEB_PDF and AD_PARAM_OPENOFFICE_VIA_WS. No state
 * is kept between runs; every call starts again from the stored attribute values.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;

/**
 * Declares no fields of its own, so everything it changes lives on the current entity and its
 * forms, through the inherited accessors.
 */
public class OcultarMostrarSegunTipoConversion extends ApiaAbstractClass
{
  /**
   * Reads the option attribute afresh in each condition and compares it with String.equals, so
   * matching is exact and case-sensitive. A value such as "web_pdf", or an empty value, matches
   * none of the three names and lands in the final else branch.
   */
  protected void executeClass() throws BusClassException
  {
    // Property id passed to setProperty. The branches set it to true on the fields their own
    // comments call hidden or disabled, and to false on those they call enabled.
    int prop = 31;
    // Second property id. It is set to true only where the comments say the fields are demanded
    // ("Demandamos", "Se demandan"), and cleared elsewhere.
    int propReq = 7;    
    // WEB_PDF branch: the two web-PDF fields end with prop false and propReq true. The JOD,
    // OpenOffice web-service and template fields all end with prop true and propReq false.
    if (getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").getValueAsString().equals("WEB_PDF"))
    {
      //Mostramos el conv. de WEB
      Field fUseWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_USE_WEB_PDF");
      Field fUrlWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_CONVERTIDOR_PDF_URL");
      //Ocultamos el conv. externo
      Field fjodServerIP = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERVER_IP");
      Field fjodServerPort = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERRVER_PORT");
      
      // These seven fields come from the entity's AD_FRM_PRMT_PARAMETROS_DOCUMENTUM form rather
      // than from getCurrentForm(). They are therefore looked up by form name whether or not that
      // form is the one being shown.
      Field fOOTemplateCar = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_CARATULA");
      Field fOOTemplateActuacion = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_ACTUACION");
      Field fOOVTemplateFirmas = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_FIRMAS");
      Field fOOTemplateResumenClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION");
      Field fOOTemplateHistorialModClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA");
      Field fOOViaWS = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_OPENOFFICE_VIA_WS");
      Field fUrlConvOO = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_URL_WS_CONVERTIDOR_OO");

      //Deshabilitamos
      fjodServerIP.setProperty(prop, true);
      fjodServerPort.setProperty(prop, true);
      fOOViaWS.setProperty(prop, true);
      fUrlConvOO.setProperty(prop, true);
      fOOTemplateCar.setProperty(prop, true);
      fOOTemplateResumenClasif.setProperty(prop, true);
      fOOTemplateHistorialModClasif.setProperty(prop, true);
      fOOTemplateActuacion.setProperty(prop, true);
      fOOVTemplateFirmas.setProperty(prop, true);
      
      //Deshabilitamos sino completo
      fjodServerIP.setProperty(propReq, false);
      // Every field that just got prop true also has propReq cleared here, so none of them is left
      // demanded while in this state.
      fjodServerPort.setProperty(propReq, false);
      fOOViaWS.setProperty(propReq, false);
      fUrlConvOO.setProperty(propReq, false); 
      fOOTemplateCar.setProperty(propReq, false);
      fOOTemplateResumenClasif.setProperty(propReq, false);
      fOOTemplateHistorialModClasif.setProperty(propReq, false);
      fOOTemplateActuacion.setProperty(propReq, false);
      fOOVTemplateFirmas.setProperty(propReq, false);
      
      //Habilitamos
      fUseWebPdf.setProperty(prop, false);
      fUrlWebPdf.setProperty(prop, false);           
      
      //Demandamos
      fUseWebPdf.setProperty(propReq, true);
      // WEB_PDF is the only branch that sets propReq true on the two web-PDF fields. The OO and
      // WS_OO branches clear it, and the fallback branch clears it as well.
      fUrlWebPdf.setProperty(propReq, true);   
      
      //Actualizamos valores
      getCurrentEntity().getAttribute("AD_PRMT_USE_WEB_PDF").setValue("true");
      // Stored values are strings, not booleans. This branch writes "true" for the web-PDF flag
      // and "false" for the OpenOffice-via-web-service flag.
      getCurrentEntity().getAttribute("AD_PARAM_OPENOFFICE_VIA_WS").setValue("false");

    }
    else if (getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").getValueAsString().equals("OO"))
    {
      //Ocultamos el conv. de WEB
      Field fUseWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_USE_WEB_PDF");
      // OO branch: the JOD server IP and port become the demanded fields. The web-PDF fields get
      // prop true and propReq false.
      Field fUrlWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_CONVERTIDOR_PDF_URL");
      //Mostramos el conv. externo
      Field fjodServerIP = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERVER_IP");
      Field fjodServerPort = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERRVER_PORT");
      Field fOOTemplateCar = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_CARATULA");
      Field fOOTemplateActuacion = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_ACTUACION");
      Field fOOVTemplateFirmas = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_FIRMAS");
      Field fOOTemplateResumenClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION");
      Field fOOTemplateHistorialModClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA");
      Field fOOViaWS = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_OPENOFFICE_VIA_WS");
      Field fUrlConvOO = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_URL_WS_CONVERTIDOR_OO");
      
      //Habilitamos
      fjodServerIP.setProperty(prop, false);
      fjodServerPort.setProperty(prop, false);
      // Under this heading the two OpenOffice web-service fields still receive prop true, exactly
      // as in the WEB_PDF branch. The JOD and template fields receive false.
      fOOViaWS.setProperty(prop, true);
      fUrlConvOO.setProperty(prop, true);
      fOOTemplateCar.setProperty(prop, false);
      fOOTemplateResumenClasif.setProperty(prop, false);
      fOOTemplateHistorialModClasif.setProperty(prop, false);
      fOOTemplateActuacion.setProperty(prop, false);
      fOOVTemplateFirmas.setProperty(prop, false);
      
      //Demandamos
      fjodServerIP.setProperty(propReq, true);
      // Only this branch sets propReq true on the JOD IP and port. The other three branches all
      // leave them with propReq false.
      fjodServerPort.setProperty(propReq, true);
      fOOViaWS.setProperty(propReq, false);
      fUrlConvOO.setProperty(propReq, false); 
      
      // A template field's propReq is cleared only when its stored attribute is exactly "". With a
      // non-empty value no call is made, so the field keeps whatever propReq it had before this
      // run. For example, an empty AD_PRMT_TEMPLATE_CARATULA gives propReq false, while any filled
      // value leaves the earlier setting untouched.
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_CARATULA").getValueAsString().equals(""))
        fOOTemplateCar.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION").getValueAsString().equals(""))
        fOOTemplateResumenClasif.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA").getValueAsString().equals(""))
        fOOTemplateHistorialModClasif.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_ACTUACION").getValueAsString().equals(""))
        fOOTemplateActuacion.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_FIRMAS").getValueAsString().equals(""))
        fOOVTemplateFirmas.setProperty(propReq, false);

      //Deshabilitamos
      fUseWebPdf.setProperty(prop, true);
      // The web-PDF fields receive prop true and propReq false. The OO and WS_OO branches both do
      // this for the web-PDF fields.
      fUrlWebPdf.setProperty(prop, true);       

      //No se demandan
      fUseWebPdf.setProperty(propReq, false);
      fUrlWebPdf.setProperty(propReq, false);      

      //Actualizamos valores
      getCurrentEntity().getAttribute("AD_PRMT_USE_WEB_PDF").setValue("false");
      // OO is the one branch that writes "false" to both stored flags, leaving neither the web-PDF
      // nor the web-service route switched on.
      getCurrentEntity().getAttribute("AD_PARAM_OPENOFFICE_VIA_WS").setValue("false");
    }
    else if (getCurrentEntity().getAttribute("AD_PRMT_OPCION_CONVERSION").getValueAsString().equals("WS_OO"))
    {
      //Ocultamos el conv. de WEB
      Field fUseWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_USE_WEB_PDF");
      // WS_OO branch: the OpenOffice web-service fields become demanded. The JOD fields get prop
      // true and propReq false, and the web-PDF fields are treated as in the OO branch.
      Field fUrlWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_CONVERTIDOR_PDF_URL");
      //Ocultamos el conv. externo
      Field fjodServerIP = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERVER_IP");
      Field fjodServerPort = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERRVER_PORT");
      
      Field fOOTemplateCar = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_CARATULA");
      Field fOOTemplateActuacion = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_ACTUACION");
      Field fOOVTemplateFirmas = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_FIRMAS");
      Field fOOTemplateResumenClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION");
      Field fOOTemplateHistorialModClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA");
      Field fOOViaWS = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_OPENOFFICE_VIA_WS");
      Field fUrlConvOO = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_URL_WS_CONVERTIDOR_OO");
      
      //Deshabilitamos
      fjodServerIP.setProperty(prop, true);
      // Only the JOD IP and port get prop true here. The web-service and template fields get prop
      // false, the opposite of the WEB_PDF branch.
      fjodServerPort.setProperty(prop, true);
      fOOViaWS.setProperty(prop, false);
      fUrlConvOO.setProperty(prop, false);
      fOOTemplateCar.setProperty(prop, false);
      fOOTemplateResumenClasif.setProperty(prop, false);
      fOOTemplateHistorialModClasif.setProperty(prop, false);
      fOOTemplateActuacion.setProperty(prop, false);
      fOOVTemplateFirmas.setProperty(prop, false);
      
      //Deshabilitamos sino completo
      fjodServerIP.setProperty(propReq, false);
      fjodServerPort.setProperty(propReq, false);
      
      //Se demandan
      fOOViaWS.setProperty(propReq, true);
      // This is the only branch that sets propReq true on AD_PARAM_OPENOFFICE_VIA_WS and
      // AD_PARAM_URL_WS_CONVERTIDOR_OO.
      fUrlConvOO.setProperty(propReq, true); 
      
      // Same empty-value rule as in the OO branch: propReq is cleared only for template attributes
      // equal to "", and filled ones are left as they were.
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_CARATULA").getValueAsString().equals(""))
        fOOTemplateCar.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION").getValueAsString().equals(""))
        fOOTemplateResumenClasif.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA").getValueAsString().equals(""))
        fOOTemplateHistorialModClasif.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_ACTUACION").getValueAsString().equals(""))
        fOOTemplateActuacion.setProperty(propReq, false);
      
      if (getCurrentEntity().getAttribute("AD_PRMT_TEMPLATE_FIRMAS").getValueAsString().equals(""))
        fOOVTemplateFirmas.setProperty(propReq, false);
      
      //Deshabilitamos el WEB PDF
      fUseWebPdf.setProperty(prop, true);
      fUrlWebPdf.setProperty(prop, true);     
      fUseWebPdf.setProperty(propReq, false);
      fUrlWebPdf.setProperty(propReq, false);
      
      //Actualizamos valores
      getCurrentEntity().getAttribute("AD_PRMT_USE_WEB_PDF").setValue("false");
      // This is the only place that writes "true" to AD_PARAM_OPENOFFICE_VIA_WS. The web-PDF flag
      // is set to "false" alongside it.
      getCurrentEntity().getAttribute("AD_PARAM_OPENOFFICE_VIA_WS").setValue("true");

    }
    else
    {
      //Mostramos el conv. de WEB
      Field fUseWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_USE_WEB_PDF");
      // Fallback for any other option value. All eleven fields end with prop false and propReq
      // false, so every conversion field is enabled by this file's comments and none is demanded.
      Field fUrlWebPdf = getCurrentForm().getFieldByAttributeName("AD_PRMT_CONVERTIDOR_PDF_URL");
      //Mostramos el conv. externo
      Field fjodServerIP = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERVER_IP");
      Field fjodServerPort = getCurrentForm().getFieldByAttributeName("AD_PRMT_JOD_SERRVER_PORT");
      
      Field fOOTemplateCar = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_CARATULA");
      Field fOOTemplateActuacion = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_ACTUACION");
      Field fOOVTemplateFirmas = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_FIRMAS");
      Field fOOTemplateResumenClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_RESUMEN_CLASIFICACION");
      Field fOOTemplateHistorialModClasif = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA");
      Field fOOViaWS = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_OPENOFFICE_VIA_WS");
      Field fUrlConvOO = getCurrentEntity().getForm("AD_FRM_PRMT_PARAMETROS_DOCUMENTUM").getFieldByAttributeName("AD_PARAM_URL_WS_CONVERTIDOR_OO");
      
      //Habilitamos
      fjodServerIP.setProperty(prop, false);
      fjodServerPort.setProperty(prop, false);
      fOOViaWS.setProperty(prop, false);
      fUrlConvOO.setProperty(prop, false);
      fOOTemplateCar.setProperty(prop, false);
      fOOTemplateResumenClasif.setProperty(prop, false);
      fOOTemplateHistorialModClasif.setProperty(prop, false);
      fOOTemplateActuacion.setProperty(prop, false);
      fOOVTemplateFirmas.setProperty(prop, false);
      
      //Deshabilitamos sino completo
      fjodServerIP.setProperty(propReq, false);
      fjodServerPort.setProperty(propReq, false);
      fOOViaWS.setProperty(propReq, false);
      fUrlConvOO.setProperty(propReq, false); 
      fOOTemplateCar.setProperty(propReq, false);
      fOOTemplateResumenClasif.setProperty(propReq, false);
      fOOTemplateHistorialModClasif.setProperty(propReq, false);
      fOOTemplateActuacion.setProperty(propReq, false);
      fOOVTemplateFirmas.setProperty(propReq, false);
      
      //Habilitamos
      fUseWebPdf.setProperty(prop, false);
      fUrlWebPdf.setProperty(prop, false);           
      
      //No sino completo
      fUseWebPdf.setProperty(propReq, false);
      // The fallback branch writes no attribute values. AD_PRMT_USE_WEB_PDF and
      // AD_PARAM_OPENOFFICE_VIA_WS therefore keep whatever an earlier run of this class or the
      // user last stored in them.
      fUrlWebPdf.setProperty(propReq, false);   
      
    }
  }
}
