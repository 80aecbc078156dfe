package uy.com.st.documentum.init;

import biz.statum.apia.framework.splash.panels.PanelExecutionClass;
import biz.statum.apia.xml.ajax.AjaxFunction;
import biz.statum.sdk.xml.BaseXml;

import com.dogma.DogmaException;
import com.dogma.UserData;
import com.dogma.busClass.BusClassException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.jfree.chart.JFreeChart;

/**
 * Splash panel that shows a greeting plus counts of the user's acquired expedientes. It is
 * refreshed on startup and on draw.
 */
public class InitMsgPanel extends PanelExecutionClass {
	private static final String AJAX_FUNCTION_POPULATE_TABLE = "populateTable_";
	
	/**
	 * msg and refreshCount are per instance, so each instance of this panel keeps its own.
	 */
	private String msg = "";
	
	private int refreshCount = 0;
	
	@Override
	public void init() {
		this.setMustCallRefreshOnStartup(true);
		this.setMustCallRefreshOnDraw(true);
		
		// solicitar msg de bienvenida
		try {
			// On failure the error is only printed and msg keeps its previous value, which starts
			// as "".
			msg = this.getWelcomeMsg();
		} catch (DogmaException e) {
			e.printStackTrace();
		} catch (BusClassException e) {
			e.printStackTrace();
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void configure() {

	}
	
	@Override
	public String draw() {
	    StringBuffer html = new StringBuffer();
	    
	    // div con mensaje de bienvenida
	    html.append("<div id='msg"+this.getUniqueId()+"'>"+msg+"</div>");
	    
	    // Resetting the counter makes the next refresh rebuild the message from the database.
	    refreshCount = 0;
	    
        return html.toString();
	}

	
	@Override
	public String writeCSS() {
	    StringBuffer css = new StringBuffer();
	     
	    // definiciones de css
	    css.append("#msg"+this.getUniqueId()+"{ color: #0679b8; font-size: 14px; }");
	    
	    return css.toString();
	}
	
	@Override
	public String writeJS() {
	    StringBuffer js = new StringBuffer();
	 
	    String uniqueId = this.getUniqueId();
	     
	    // definición de funcion que recibe el msg
	    js.append("function "+AJAX_FUNCTION_POPULATE_TABLE+uniqueId+"() {"+"\r\n");
	    
	    // obtener info del xml retornado por la llamada
	    js.append("   var ajaxCallXml = getLastFunctionAjaxCall();\r\n");
	    js.append("   var new_msg = ajaxCallXml.getAttribute(\"paramMsg\");\r\n");
	    
	    js.append("   var divMsg = $('msg"+this.getUniqueId()+"');"+"\r\n");
	    js.append("   if(divMsg) divMsg.set('html', new_msg);\r\n");
	 
	    // termina definicion de funcion
	    js.append("}\r\n");
	     
	    return js.toString();
	}
	
	@Override
	public AjaxFunction refresh(boolean forceRefresh) {
		// método que retorna el msg y el div (html)
		String new_msg = "";
	    
	    // Only the first refresh after a draw queries the database. Later refreshes resend the
	    // last message built.
	    if(refreshCount > 0){
	        new_msg = msg; 
	    } else {
		    try {
				new_msg = this.getWelcomeMsg();
				msg = new_msg;
			} catch (DogmaException e) {
				e.printStackTrace();
			} catch (BusClassException e) {
				e.printStackTrace();
			} catch (SQLException e) {
			
				e.printStackTrace();
			}
			// div con mensaje de bienvenida
			new_msg = "<div id='msg"+this.getUniqueId()+"'>"+new_msg+"</div>";	    	
	    }
	    
	    refreshCount++;
	    
	    // creando objeto ajax
	    AjaxFunction ajaxFunction = new AjaxFunction(AJAX_FUNCTION_POPULATE_TABLE+this.getUniqueId());
		ajaxFunction.addProperty("paramMsg", new_msg);
	    
		return ajaxFunction;
	}	
	
	@Override
	public Result configurationApply() {
		return null;
	}

	@Override
	public Result action(HashMap<String, String> params) {
		return null;
	}

	@Override
	public Result newLocation() {
		return null;
	}

	/**
	 * The "nuevos" figure is the cerrados count, meaning expedientes not yet opened. For example,
	 * total 5, urgentes 2 and cerrados 3 produce "tiene 5 … hay 3 expedientes nuevos y 2 …
	 * urgentes".
	 */
	public String getWelcomeMsg() throws BusClassException, DogmaException, SQLException{
		// dogma
		UserData userData = this.getUserData();
		String userLogin = userData.getUserId();
		String userName = userData.getUserName();
		
		// encontrar posición cronológica del día - hora
		HelperInit he = new HelperInit();
		String dayMoment = he.getDayMoment();
		
		if(dayMoment.equals("DIA"))
			dayMoment = "Buenos días";

		if(dayMoment.equals("TARDE"))
			dayMoment = "Buenos tardes";
		
		if(dayMoment.equals("NOCHE"))
			dayMoment = "Buenos noche";

		// obtener valores de "mis tareas"
		Map<String, String> MTvalores = he.valoresAdquiridos(userLogin);
		
		// The values come from int counts, so parsing them back cannot fail.
		int MTtot = Integer.parseInt(MTvalores.get("total"));
		int MTurg = Integer.parseInt(MTvalores.get("urgentes"));
		int MTcerrs = Integer.parseInt(MTvalores.get("cerrados"));
		
		/*
		ejemplo de msg:
		buenos días
		 <usuario>, usted tiene X expedientes en mis tareas.
		dentro de ellos hay x expedientes nuevos y x expedientes urgentes.
		*/
		
		String mensaje = dayMoment+" "+userName+", usted tiene <b>"+MTtot+"</b> expedientes en mis tareas.<br>"+
						"Dentro de ellos hay <b>"+MTcerrs+"</b> expedientes nuevos y <b>"+MTurg+"</b> expedientes urgentes.";
		
		return mensaje;
	}

	@Override
	public BaseXml generateXml() {
		return null;
	}

	@Override
	public JFreeChart generateJFreeChart() {
		return null;
	}
	
}
