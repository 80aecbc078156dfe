/*
 * Builds a release report for the current permission entity, treating every group and profile in
 * its grid as removed. For each ADMINISTRACION_DESCENTRALIZADA entity whose
 * ATT_PERMISOS_USUARIO_NUM includes the current number, it keeps only the values that none of that
 * user's other PER permissions grant. Users with at least one such value and a user record become
 * rows of an .xls sheet. The sheet is attached to the destination attribute, and then LIBERAR_RO
 * and the document field are updated.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import st.generic.helper.apia.AttributeHelper;
import biz.statum.managers.documents.excel.WriteExcel;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import jxl.write.WritableSheet;
import jxl.write.WriteException;

import uy.com.st.adoc.expedientes.constantes.Values;

public class CalcularUsuariosALiberar extends ApiaAbstractClass{
	
	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		
		Entity ent = getCurrentEntity();
		
		Parameter gruposGrilla = getParameter("attGruposGrilla");
        Parameter perfGrilla = getParameter("attPerfilesGrilla");
        Parameter perDestino = getParameter("attDestino");
		
        Attribute gruposG = gruposGrilla.getAttribute();
        Attribute perfilesG = perfGrilla.getAttribute();
        Attribute destino = perDestino.getAttribute();
        
        // These lists are not defaulted here, and a null list is skipped in the loops that build
        // the removals.
        ArrayList<Object> gB = (ArrayList<Object>) gruposG.getValues();
        ArrayList<Object> pB = (ArrayList<Object>) perfilesG.getValues();
        
        Attribute attPermisos=null;
        ArrayList<Object> permisos=new ArrayList<Object>();

        if (this.getCurrentEntity().getIdentifierObject()!=null)
		{	
			// Converted to Double so that contains and indexOf on the permission values match by
			// equals.
			Double idActual = new Double(this.getCurrentEntity().getIdentifierObject().getNumber().toString());
			ArrayList<Identifier> ids = (ArrayList<Identifier>) this.findEntities("ADMINISTRACION_DESCENTRALIZADA", null);
			Entity admDesc = null;
			ArrayList<User> usuarios = new ArrayList<User>();
			ArrayList<String> pBorrar = new ArrayList<String>();
			ArrayList<String> gBorrar = new ArrayList<String>();
			
			
			for (Identifier id:ids)
			{
				boolean afecta=false;
				admDesc = getEntity(id.getPrefix(), id.getNumber(), id.getPostfix());
				String login = admDesc.getAttribute("A_LOGIN").getValueAsString();
				// As in the update calculation, a login with no user is left out of the list.
				User usuario = null;
				// Only BusClassException is caught, and it leaves usuario null. The user is still
				// evaluated, but any row is dropped at the final check.
				try {
					usuario = getUser(login);
				} catch (BusClassException ex) {
				}
				
				String gruposBorrar="";
				String perfilesBorrar="";
				attPermisos = admDesc.getAttribute("ATT_PERMISOS_USUARIO_NUM");
				permisos = (ArrayList<Object>)attPermisos.getValues();
				// Users who do not hold the current permission, or have no permission values,
				// produce no row.
				if (permisos!=null && permisos.contains(idActual))
				{
					int indice = permisos.indexOf(idActual);
					ArrayList<String> grupos = new ArrayList<String>();
					ArrayList<String> perfiles = new ArrayList<String>();
					// Pools the groups and profiles of every other permission of the user,
					// skipping the first position that holds the current number.
					for (int i=0; i<attPermisos.getValues().size();i++){
						if (i!= indice){
							Entity entAux = this.getEntity("PER", (Double)attPermisos.getValue(i),"");
							ArrayList<Object> gruposAux=(ArrayList<Object>) entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
							ArrayList<Object> perfilesAux=(ArrayList<Object>) entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
							if (gruposAux!=null)
								for (Object s:gruposAux)
									grupos.add((String)s);
							if (perfilesAux!=null)
								for (Object s:perfilesAux)
									perfiles.add((String)s);
						}
					}
					// There is no comparison with initial lists here: every grid value is a
					// candidate removal. Example: grid groups [A, B] with B granted by another
					// permission gives "A".
					if (gB!=null)
					for (Object s:gB){
						if (!grupos.contains(s))
							gruposBorrar=gruposBorrar+s+", ";
					}
					if (pB!=null)
					for (Object s:pB){
						if (!perfiles.contains(s))
							perfilesBorrar=perfilesBorrar+s+", ";
					}
					// Drops the trailing ", ", so "A, B, " becomes "A, B".
					if (!"".equals(perfilesBorrar)){
						afecta=true;
						perfilesBorrar = perfilesBorrar.substring(0,perfilesBorrar.length()-2);
					}
					if (!"".equals(gruposBorrar)){
						afecta=true;
						gruposBorrar = gruposBorrar.substring(0,gruposBorrar.length()-2);
					}
				}
				// The three lists always grow together, so index rowNum in the sheet loop points
				// at the same user in each.
				if (afecta && usuario!=null)
				{	
					usuarios.add(usuario);
					pBorrar.add(perfilesBorrar);
					gBorrar.add(gruposBorrar);
				}
			}
			// A random UUID in the name keeps runs from writing to the same temporary file.
			String dir = ApiaParameters.Location.forTemporalFiles() + Values.PATH_DESTINO_EXP_GENERADOS_REL + "usuariosLiberacion_" + UUID.randomUUID().toString() + ".xls";
			WriteExcel documento = new WriteExcel();
			try
			{
				documento.openWorkBook(dir);
				WritableSheet hoja = documento.createSheet("Usuarios", 0);
				documento.createLabel(hoja, "Login", 0);
				documento.createLabel(hoja, "Nombre", 1);
				documento.createLabel(hoja, "Email", 2);
				documento.createLabel(hoja, "Grupos a borrar", 3);
				documento.createLabel(hoja, "Perfiles a borrar", 4);
				// Row 0 holds the headers, so user k goes in row k+1.
				int rowNum=0;
				for (User u:usuarios)
				{
					documento.addLabel(hoja, 0, rowNum+1, u.getLogin());
					documento.addLabel(hoja, 1, rowNum+1, u.getName());
					documento.addLabel(hoja, 2, rowNum+1, u.getEmail());
					documento.addLabel(hoja, 3, rowNum+1, gBorrar.get(rowNum));
					documento.addLabel(hoja, 4, rowNum+1, pBorrar.get(rowNum));
					rowNum=rowNum+1;
				}
				documento.closeWorkBook();
			}
			catch (WriteException e){
				throw new BusClassException(e.getMessage());
			}
			catch (IOException e){
				throw new BusClassException(e.getMessage());
			}
			
			// The fields are changed only after the sheet is written and attached, so a write
			// failure leaves the form as it was.
			AttributeHelper.addDocumentToAttribute(getCurrentEntity(), destino.getName(), dir, "UsuariosLiberacion.xls", "", false, false);
			Field doc = ent.getForm("FRM_CARGA_PERMISOS").getFieldByAttributeName("DOC_ANALISIS_IMPACTO_STR");
			doc.setProperty(31, false);
			
			// Only LIBERAR_RO is changed here, unlike the update calculation, which changes two
			// buttons.
			Field btnLiberar = this.getCurrentEntity().getForm("FRM_CARGA_PERMISOS").getField("LIBERAR_RO");
			
			btnLiberar.setProperty(4, false);
        }
	}
}
