package uy.com.st.adoc.formularios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.def.EntityDef;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.util.Functions;

/**
 * Assigns NUMERO_FORMULARIO to the current entity as prefix-year-inciso-UE-correlative, plus
 * "-posfix" when there is one. Each prefix, inciso, UE and year combination gets its own database
 * sequence.
 */
public class NumeradorFormularios extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {


		try{

			//Se obtiene la entidad actual
			Entity anumerar = getCurrentEntity();
			EntityDef edef = getEntityDef(anumerar.getEntityType().getName());
		    String prefijo=edef.getPrefix();
		    String posfijo=edef.getPosfix();
	    	// An entity with a null or empty prefix can't be numbered, and the else branch throws.
	    	if (prefijo!=null && !prefijo.equals("")){


		    	// A null or empty posfix adds nothing. Otherwise it is appended after a dash.
		    	if(posfijo==null || posfijo.equals(""))posfijo="";
		    	else posfijo="-"+posfijo;

	        	//Busqueda del codigo del INCISO
	    		String inciso = ConfigurationManager.getIncisoCode((getCurrentEnvironmentId()).intValue(), getCurrentLanguageId().intValue(), false);

	    		//La UE se obtiene desde un parámetro; por defecto es "01"
	    		Parameter prmtUE = getParameter("UE");
	    		String ue=null;
	    		if (prmtUE!=null){
	    			ue = prmtUE.getValueAsString();
	    		}
	    		if (ue==null || ue.trim().equals("")){
	    			ue="01";
	    		}


	    		int correlativo;

	    		Calendar cal = Calendar.getInstance();
	    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
	    		String anio = sdf.format(cal.getTime());
	    		// The year is part of the sequence name, so numbering starts again at 1 with each
	    		// new year.
	    		correlativo = getCorrelativo(prefijo,anio,inciso,ue);

	    		int cantDigitosDelSecuenciador=0;

	    		// If the digit count can't be read or parsed, 7 is used. For example, correlative
	    		// 42 becomes "0000042".
	    		try {
	    			cantDigitosDelSecuenciador = (new Integer(ConfigurationManager.getNumDigitsSecNroExp(getCurrentEnvironmentId().intValue(),getCurrentLanguageId().intValue(),false))).intValue();
	    		} catch (Exception e) {
	    			cantDigitosDelSecuenciador = 7;
	    		}

	    		//Functions produce la string correlativo con ceros a la izquierda
	    		String correlativoSTR = new Functions().ponerCeros(""+correlativo,cantDigitosDelSecuenciador,"l");

	    		//Seteo NUMERO_FORMULARIO
	    		anumerar.getAttribute("NUMERO_FORMULARIO").setValue(prefijo + "-" + anio + "-" + inciso + "-" + ue + "-" + correlativoSTR+posfijo);
	    		addMessage("Se creó el formulario <B>"+prefijo + "-" + anio + "-" + inciso + "-" + ue + "-" + correlativoSTR+posfijo+"</B>");
    		} else {
    			throw new BusClassException("La entidad debe tener prefijo para poder ser numerada como Formulario");
    		}
		}catch(Exception e){
			// Every failure reaches the caller wrapped in a BusClassException, including the
			// missing-prefix one.
			throw new BusClassException(e);
		}

	}

	/**
	 * Permite obtener el correlativo
	 * @param namePre: Nombre del prefijo
	 * @param anioActual: Año actual
	 * @param inciso: Código del inciso
	 * @param ue: Nombre de la unidad ejecutora
	 * @return correlativo: correlativo del numerador
	 */
	private int getCorrelativo(String namePre, String anioActual,String inciso, String ue) throws Exception{
		Connection conn = null;
		PreparedStatement pst = null;
		Statement pst1 = null;
		// For example, prefix "F", inciso "12" and UE "01" give "seq_formularios_F_12_01_"
		// followed by the year.
		String nombreSequence = "seq_formularios_"+namePre+"_"+inciso+"_"+ue+"_"+anioActual;
		ResultSet rst;
		try{

			//El nombre de la secuencia se usa dentro del SQL, solo se admiten letras, dígitos y '_'
			if (!nombreSequence.matches("[\\p{L}\\p{N}_]+")){
				throw new Exception("Nombre de secuencia inválido");
			}

			conn = this.getCurrentConnection();

			//Se verifica si existe la secuencia para el prefijo, inciso, ue y año en la bd
			pst1 =conn.createStatement();
			// The lookup uses the PostgreSQL catalog. It ignores case because CREATE SEQUENCE
			// folds an unquoted name to lower case.
			ResultSet cuenta = pst1.executeQuery("select count(*) from pg_class where upper(relname) = upper('"+nombreSequence+"');");
			cuenta.next();
			int existe = cuenta.getInt(1);
			cuenta.close();

			//si no existe se debe crear
			if (existe==0){
				// Created on first use: it starts at 1, steps by 1 and caches one value.
				String sql ="CREATE SEQUENCE "+nombreSequence+" INCREMENT 1  MINVALUE 1  MAXVALUE 9223372036854775807  START 1  CACHE 1;";
				//se ejecuta
				pst1.close();
				pst1 =conn.createStatement();
				pst1.executeUpdate(sql);
			}

			String sql = "SELECT nextval('"+nombreSequence+"')";
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();
			if (rst.next()){
				// The bigint sequence value is narrowed to int here.
				return rst.getInt(1);
			}else{
				throw new Exception("No se pudo obtener número de formulario");
			}
		}catch (Exception e) {
			// Every error, including the name check, ends up as this same message.
			throw new Exception("No se pudo obtener número de formulario");
		}finally{
			if (conn!=null) conn.close();
			if (pst!=null) pst.close();
			if (pst1!=null) pst1.close();
		}
	}
}
