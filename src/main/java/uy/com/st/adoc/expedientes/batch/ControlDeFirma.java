/*
 * Checks stored signatures for signed entities listed by BatchControlFirmaDao in the current
 * environment. Rows with prefix ENT_EXP load an EXPEDIENTE entity, and each signature id in the
 * signature attribute is paired by index with a file name. The signature row comes from
 * HelperFirma and is checked by ValidarFirma. Every non-empty message and every entity that fails
 * to load is written with grabarLogBatch. When no signature message was logged, one summary line
 * is written instead.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.BatchControlFirmaDao;
import uy.com.st.adoc.expedientes.domain.EntidadFirmada;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.firma.ValidarFirma;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Util;

public class ControlDeFirma extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		ValidarFirma oValidar= new ValidarFirma();
		Util oUtil= new Util();
		DecimalFormat oDF = new DecimalFormat("0");
		
		Connection conn=null;
		String strArchivo="";
		String strIdDocumento="";
		String strArchivoCodificado="";
		String strFirma="";
		String strPK="";
		String strUsuario="";
		String strMensaje="";
		boolean blnEntro=false;
		
		try {
			conn= this.getCurrentConnection();
			ArrayList<EntidadFirmada> arrId = (ArrayList<EntidadFirmada>)BatchControlFirmaDao.obtenerIdEntidades(conn, this.getCurrentEnvironmentId());
			Iterator<EntidadFirmada> ite= arrId.iterator();
			String strPrefijo="";
			String strPrefijoAnt="";
			String strEntidad="";
			String strAttIdFirma="";
			String strAttNomArchivo="";
			while(ite.hasNext()){
				EntidadFirmada oEntidad= ite.next();
				strPrefijo= oEntidad.getEfPrefijo();
				// The entity and attribute names are recomputed only when the prefix differs,
				// case-insensitively, from the previous row's. The result is the same in any row
				// order; grouping rows by prefix just avoids repeated recomputation.
				if(!strPrefijoAnt.equalsIgnoreCase(strPrefijo)){ //Identifico la ENTIDAD y los ATRIBUTOS a usar segun el PREFIJO
					strPrefijoAnt= strPrefijo;
					if(strPrefijo.equalsIgnoreCase("ENT_EXP")){
						strEntidad="EXPEDIENTE";
						strAttIdFirma= "EXP_HIS_ARCHIVO_ID_FIRMA_NUM"; 
						strAttNomArchivo= "EXP_HIS_ARCHIVO_NOMBRE_STR";
					}else{
						strEntidad="";
						strAttIdFirma= "";
						strAttNomArchivo= "";
					}
				}
				if(!strEntidad.equalsIgnoreCase("")){ //Si la entidad no esta seteada por que no se ha programado su validacion, no se controla
					Entity entidad=null;
					try{
						entidad = this.getEntity(strEntidad, strPrefijo, oEntidad.getEfIdEntidad(), null);
					}catch(BusClassException ex){
						entidad=null;
					}
					if(entidad!=null){
						ArrayList<Object> arrFirmas= (ArrayList<Object>)entidad.getAttribute(strAttIdFirma).getValues();
						if(arrFirmas!=null){
							for(int i=0; i<arrFirmas.size(); i++){
								// The file name is read at the same index i, so the two
								// multi-value attributes are treated as parallel lists.
								strArchivo= entidad.getAttribute(strAttNomArchivo).getValueAsString(i);
								Double dblFirma= (Double)arrFirmas.get(i);
								if(dblFirma!=null){
									// DecimalFormat("0") drops the fraction, so 42.0 becomes "42"
									// before formatearStringNumerico and Integer.parseInt.
									strFirma= oDF.format(dblFirma);
									strFirma= oUtil.formatearStringNumerico(strFirma);
									int intIdFirma= Integer.parseInt(strFirma);
									Firma oFirma= new HelperFirma().getFirma(intIdFirma, this.getCurrentConnection(), this.getCurrentEnvironmentId());
									strMensaje="";
									strIdDocumento="";
									if(oFirma!=null){
										strFirma= oFirma.getFirma();
										strPK= oFirma.getClavePublica();
										User oUsuario= this.getUser(oFirma.getUsuario());
										strUsuario= oUsuario.getName();
										strIdDocumento= oFirma.getNroDoc();
										strMensaje= oValidar.validarFirmaBatch(this, oFirma, oUsuario, strArchivoCodificado, strFirma, strPK);
									}else{
										strUsuario=null;
										strIdDocumento= null;
										// A missing signature is logged with a null user and
										// document number.
										strMensaje= "No se encontr\u00f3 la firma para el archivo";
									}
									// An empty message counts as no problem and is not logged. Any
									// other message is logged and sets blnEntro.
									if(!strMensaje.equalsIgnoreCase("")){
										blnEntro= true;
										BatchControlFirmaDao.grabarLogBatch(conn, strMensaje, strArchivo, strIdDocumento, strPrefijo, strUsuario);
									}
								}
							}
						}
					}else{
						BatchControlFirmaDao.grabarLogBatch(conn, "No se pudo cargar la entidad: " + strPrefijo + "_" + String.valueOf(oEntidad.getEfIdEntidad()), null, null, null, null);
					}
				}
			}
			
			// blnEntro is set only by signature messages, not by entity load failures, so this
			// summary can appear alongside load-failure entries.
			if(!blnEntro){
				BatchControlFirmaDao.grabarLogBatch(conn, "No se encontraron firmas corruptas", null, null, null, null);
			}
			
		}catch(SQLException exSQL){
			throw new BusClassException(exSQL);
		}catch(Exception ex){
			throw new BusClassException(ex);
		}finally{
			try{
				if(conn!=null) conn.close();
			}catch(SQLException exSQL){
				throw new BusClassException(exSQL);
			}
		}
		
	}

}
