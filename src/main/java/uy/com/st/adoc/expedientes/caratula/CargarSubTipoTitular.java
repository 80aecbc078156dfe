package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.sql.Connection;
import java.text.DecimalFormat;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Reloads the holder sub-type combo from the holder type selected in EXP_TIPO_TITULAR_ENUM.
 */
public class CargarSubTipoTitular extends ApiaAbstractClass {

    @Override
    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
 //////////////////TRAZA///////////////////////////////////////////
         LogDocumentum.debug("(usr_login= "+ getCurrentUser().getLogin() +")");
  //////////////////////////////////////////////////////////////////
        Util oUtil = new Util();
        // Pattern "0" drops the decimals so parseInt works. For example, 1.0 becomes "1".
        DecimalFormat oDF = new DecimalFormat("0");
        Connection  conn = null;
        try {
            conn = getCurrentConnection();
            Attribute attSubTT = getCurrentEntity().getAttribute("EXP_SUB_TIPO_TITULAR_ENUM"); //Sub tipo de titular
            Attribute attTT = getCurrentEntity().getAttribute("EXP_TIPO_TITULAR_ENUM");         //TIPO titular
            String strValue = "";
            String strParametro = "";
            int intTipoConsulta = 0;
            // The combo is cleared first, so with no holder type it stays empty.
            attSubTT.clearPossibleValues(); //Limpio Sub Tipo de Titual
            Double dblValue = (Double) attTT.getValue();// El valor del Tipo Titular
            if(dblValue != null){
                strValue = oDF.format(dblValue);//Tipo de Titular formateado, esto es por si viene 01 de 1.
                if(!strValue.equalsIgnoreCase("")){
                    // Query kind: 1 when the type is at or above TPO_TITULAR_DESDE, with the type
                    // itself as parameter. 2 when the prefix lacks "BD_". 3 when it starts with
                    // "BD_".
                    if(Integer.parseInt(strValue) >= Integer.valueOf(Values.TPO_TITULAR_DESDE)){
                        //Tipo de Titular mayor o igual a Values.TPO_TITULAR_DESDE, por lo tanto no es una Entidad.
                        strParametro = strValue;
                        intTipoConsulta = 1;
                    }else{
                        //Tipo Titular deberìa ser una Entidad o sea de BD.
                        strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue, getCurrentEnvironmentId()); 
                        if(strParametro != null && !strParametro.equalsIgnoreCase("")){
                            if(!strParametro.startsWith("BD_")){//tabla interna.
                                intTipoConsulta = 2;
                            }else{//tabla externa
                                intTipoConsulta = 3;
                            }
                        }
                    }
                    // It stays 0 when no prefix is found, and then no sub-types are loaded.
                    if(intTipoConsulta > 0)
                        oUtil.cargarComboSubTitulares(conn, attSubTT, intTipoConsulta, strParametro,getCurrentEnvironmentId());
                }
            }
        } catch (BusClassException ee) {
            // Rethrown as is so it is not wrapped a second time.
            throw ee;
        } catch (Exception e) {
            throw new BusClassException(e);
        }
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
    } //execute class
}
