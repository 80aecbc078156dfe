/*
 * For the current permission entity, compares its initial group and profile lists with its grid
 * lists to find what is being added and what is being removed. It then checks every
 * ADMINISTRACION_DESCENTRALIZADA entity whose ATT_PERMISOS_USUARIO_NUM includes this entity's
 * number. For each, removals are kept only if no other permission of that user still grants them,
 * and additions only if the user lacks them. Affected users go into parallel lists that become
 * rows of an .xls sheet. The sheet is attached to the destination attribute, and then fields of
 * FRM_CARGA_PERMISOS are updated.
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
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import jxl.write.WritableSheet;
import jxl.write.WriteException;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.log.LogDocumentum;

public class CalcularUsuariosAActualizar extends ApiaAbstractClass{

	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		
		Entity ent = getCurrentEntity();

        Parameter gruposInic = getParameter("attGruposInic");
        Parameter gruposGrilla = getParameter("attGruposGrilla");
        Parameter perfInic = getParameter("attPerfilesInic");
        Parameter perfGrilla = getParameter("attPerfilesGrilla");
        Parameter perDestino = getParameter("attDestino");
		
        Attribute gruposI = gruposInic.getAttribute();
        Attribute gruposG = gruposGrilla.getAttribute();
        Attribute perfilesI = perfInic.getAttribute();
        Attribute perfilesG = perfGrilla.getAttribute();
        Attribute destino = perDestino.getAttribute();
        
        // An unset attribute becomes an empty list, so the four diff loops below need no null
        // checks.
        ArrayList<Object> gI = gruposI.getValues() == null ? new ArrayList<Object>() : (ArrayList<Object>) gruposI.getValues();
        ArrayList<Object> gG = gruposG.getValues() == null ? new ArrayList<Object>() : (ArrayList<Object>) gruposG.getValues();
        ArrayList<Object> pI = perfilesI.getValues() == null ? new ArrayList<Object>() : (ArrayList<Object>) perfilesI.getValues();
        ArrayList<Object> pG = perfilesG.getValues() == null ? new ArrayList<Object>() : (ArrayList<Object>) perfilesG.getValues();
        ArrayList<String> gA = new ArrayList<String>();
        ArrayList<String> gB = new ArrayList<String>();
        ArrayList<String> pA = new ArrayList<String>();
        ArrayList<String> pB = new ArrayList<String>();
        
        // gB and pB get values that are in the initial list but not in the grid, and gA and pA get
        // the reverse. Example: initial groups [A, B] and grid [B, C] give gB = [A] and gA = [C].
        for (Object s:gI){
        	if (!gG.contains((String)s))
        		gB.add((String)s);
        }
        
        for (Object s:pI){
        	if (!pG.contains((String)s))
        		pB.add((String)s);
        }
        
        for (Object s:gG){
        	if (!gI.contains((String)s))
        		gA.add((String)s);
        }
        
        for (Object s:pG){
        	if (!pI.contains((String)s))
        		pA.add((String)s);
        }
        Attribute attPermisos=null;
        ArrayList<Object> permisos=new ArrayList<Object>();

        // Without an identifier nothing is computed, no sheet is written and the form fields stay
        // as they are.
        if (ent.getIdentifierObject()!=null){   

			// The number is turned into a Double so that contains and indexOf, which use equals,
			// can match it against the permission values, which are read as Double further down.
			Double idActual = new Double(ent.getIdentifierObject().getNumber().toString());
			ArrayList<Identifier> ids = (ArrayList<Identifier>) this.findEntities("ADMINISTRACION_DESCENTRALIZADA", null);
			Entity admDesc = null;
			ArrayList<User> usuarios = new ArrayList<User>();
			ArrayList<String> pBorrar = new ArrayList<String>();
			ArrayList<String> pAgregar = new ArrayList<String>();
			ArrayList<String> gBorrar = new ArrayList<String>();
			ArrayList<String> gAgregar = new ArrayList<String>();
			
			
			for (Identifier id:ids)
			{
				// Set only when at least one addition or removal survives the filtering below, so
				// unaffected users add no row.
				boolean actualiza=false;
				admDesc = getEntity(id.getPrefix(), id.getNumber(), id.getPostfix());
				String login = admDesc.getAttribute("A_LOGIN").getValueAsString();
				Boolean existe=false;
				try {
					// If the check throws, the error is logged and existe stays false, so that
					// login is skipped.
					existe = OrganigramaDao.existeUsuarioEnApia(getCurrentConnection(), login);
				} catch (Exception ex) {
					LogDocumentum.error(ex.getMessage(), ex);
				}
				User usuario=null;
				
				
				if (existe){
					usuario =	getUser(login);
					String gruposAgregar="";
					String gruposBorrar="";
					String perfilesAgregar="";
					String perfilesBorrar="";
					attPermisos = admDesc.getAttribute("ATT_PERMISOS_USUARIO_NUM");
					permisos = (ArrayList<Object>)attPermisos.getValues();
					// Only users who hold the current permission are examined, and a null
					// permission list counts as not holding it.
					if (permisos!=null && permisos.contains(idActual))
					{
						int indice = permisos.indexOf(idActual);
						ArrayList<String> grupos = new ArrayList<String>();
						ArrayList<String> perfiles = new ArrayList<String>();
						// Every position except indice, the first match of the current number, is
						// loaded as a PER entity, and its groups and profiles are pooled. These
						// are what the user keeps from other permissions.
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
						// A removal is reported only when no other permission still grants it.
						// Example: gB = [A] and another permission grants A gives no group
						// removal.
						for (String s:gB){
							if (!grupos.contains(s))
								gruposBorrar=gruposBorrar+s+", ";
						}
						for (String s:pB){
							if (!perfiles.contains(s))
								perfilesBorrar=perfilesBorrar+s+", ";
						}
						// Drops the trailing ", " separator, so "A, B, " becomes "A, B".
						if (!"".equals(perfilesBorrar)){
							actualiza=true;
							perfilesBorrar = perfilesBorrar.substring(0,perfilesBorrar.length()-2);
						}
						if (!"".equals(gruposBorrar)){
							actualiza=true;
							gruposBorrar = gruposBorrar.substring(0,gruposBorrar.length()-2);
						}
						// Additions are checked against what the user already has: groups by name,
						// profiles by value.
						ArrayList<Group> gruposUsuario = (ArrayList<Group>) usuario.getGroups();
						ArrayList<String> groupNames = new ArrayList<String>(); 
						for (Group g:gruposUsuario){
							groupNames.add(g.getName());
						}
						ArrayList<String> perfilesUsuario = (ArrayList<String>) usuario.getProfiles();
						for (String s:gA){
							if (!groupNames.contains(s))
								gruposAgregar=gruposAgregar+s+", ";
						}
						for (String s:pA){
							if (!perfilesUsuario.contains(s))
								perfilesAgregar=perfilesAgregar+s+", ";
						}
						if (!"".equals(perfilesAgregar)){
							actualiza=true;
							perfilesAgregar = perfilesAgregar.substring(0,perfilesAgregar.length()-2);
						}
						if (!"".equals(gruposAgregar)){
							actualiza=true;
							gruposAgregar = gruposAgregar.substring(0,gruposAgregar.length()-2);
						}
					}
					// The five lists always grow together, so index rowNum in the sheet loop
					// points at the same user in each.
					if (actualiza)
					{	
						usuarios.add(usuario);
						pAgregar.add(perfilesAgregar);
						pBorrar.add(perfilesBorrar);
						gAgregar.add(gruposAgregar);
						gBorrar.add(gruposBorrar);
					}
				}
			}


			
			

			// A random UUID in the name keeps separate runs from writing to the same temporary
			// file.
			String dir = ApiaParameters.Location.forTemporalFiles() + Values.PATH_DESTINO_EXP_GENERADOS_REL + "usuarios_" + UUID.randomUUID().toString() + ".xls";
			WriteExcel documento = new WriteExcel();
			try
			{
				documento.openWorkBook(dir);
				WritableSheet hoja = documento.createSheet("Usuarios", 0);
				documento.createLabel(hoja, "Login", 0);
				documento.createLabel(hoja, "Nombre", 1);
				documento.createLabel(hoja, "Email", 2);
				documento.createLabel(hoja, "Grupos a agregar", 3);
				documento.createLabel(hoja, "Grupos a borrar", 4);
				documento.createLabel(hoja, "Perfiles a agregar", 5);
				documento.createLabel(hoja, "Perfiles a borrar", 6);
				// Row 0 holds the headers, so user k goes in row k+1 but is read from index k of
				// the lists.
				int rowNum=0;
				for (User u:usuarios)
				{
					documento.addLabel(hoja, 0, rowNum+1, u.getLogin());
					documento.addLabel(hoja, 1, rowNum+1, u.getName());
					documento.addLabel(hoja, 2, rowNum+1, u.getEmail());
					documento.addLabel(hoja, 3, rowNum+1, gAgregar.get(rowNum));
					documento.addLabel(hoja, 4, rowNum+1, gBorrar.get(rowNum));
					documento.addLabel(hoja, 5, rowNum+1, pAgregar.get(rowNum));
					documento.addLabel(hoja, 6, rowNum+1, pBorrar.get(rowNum));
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
			
			// The form fields are changed only after the sheet is written and attached, so a
			// failure above leaves them as they were.
			AttributeHelper.addDocumentToAttribute(getCurrentEntity(), destino.getName(), dir, "UsuariosAModificar.xls", "", false, false);
			
			Field doc = ent.getForm("FRM_CARGA_PERMISOS").getFieldByAttributeName("DOC_ANALISIS_IMPACTO_STR");
			doc.setProperty(31, false);
			Field btnConf = this.getCurrentEntity().getForm("FRM_CARGA_PERMISOS").getField("CONFIRMAR_CAMBIOS");
			Field btnAnal = this.getCurrentEntity().getForm("FRM_CARGA_PERMISOS").getField("ANALIZAR_IMPACTO");
			btnConf.setProperty(4, false);
			btnAnal.setProperty(4, true);
        }
	}
}
