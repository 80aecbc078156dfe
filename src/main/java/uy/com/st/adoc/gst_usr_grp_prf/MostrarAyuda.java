/*
 * Shows help text for the user, group and profile utilities form. executeClass reads the selected
 * action, target and environment from the form, turns each empty value into 0, and passes them to
 * printHelp. printHelp compares these numbers with the option ids from Labels, picks a text first
 * by target and then by action, and writes it into the text area. Only the user texts change with
 * the environment. A value that is neither empty nor numeric makes Integer.parseInt throw, and
 * nothing catches it.
 */
package uy.com.st.adoc.gst_usr_grp_prf;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Form;

public class MostrarAyuda extends ApiaAbstractClass{

	private void printHelp(Attribute textArea, int accion, int sobre, int ambiente) throws BusClassException{
		// The ids are parsed on every call; a non-numeric bundle value throws
		// NumberFormatException here, before any text is set.
		int id_usr = Integer.parseInt(Labels.ID_USERS);
		int id_grupos_usr = Integer.parseInt(Labels.ID_GROUPS_OF_USERS);
		int id_prf_usr = Integer.parseInt(Labels.ID_PROFILES_OF_USERS);
		int id_generar_archivo = Integer.parseInt(Labels.ID_GENERATE_FILE);
		int id_agregar = Integer.parseInt(Labels.ID_ADD);
		int id_eliminar = Integer.parseInt(Labels.ID_DELETE);
		String texto = "";
		if(sobre==id_usr){//sobre usuarios
			if(accion==id_generar_archivo){
				texto="Se generará un archivo excel conteniendo los atributos LOGIN, NAME, EMAIL y PASSWORD de los usuarios.";
			}else if(accion==id_agregar){
				texto="Se agregarán los usuarios especificados en el archivo ingresado";
				if(ambiente == 0){
					texto+=" para todos los ambientes.";
				}else{
					texto+=" para el ambiente selecciando.";
				}
				// Spells out the spreadsheet layout the add-users step expects: eight header
				// columns in the first sheet, 0/1 flags, and data starting from the second row.
				texto+="\nEl archivo debe contener en la primera hoja, ocho columnas: LOGIN, NAME, EMAIL, PASSWORD, " +
						"COMENTARIOS, PASS_RESET, DISABLED, PASS_NOT_EXPIRE " +
						"donde se especifican los valores login, nombre, email, contraseña, comentarios y flags " +
								" para el nuevo usuario. Las flags llevan valores numéricos, donde 0 = false y 1 = true. En caso de que " +
								"el usuario ya exista y se logre agregar el usuario a algún ambiente, " +
								"se actualizarán los atributos del usuario.\n" +
								"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else if(accion==id_eliminar){
				texto="Se eliminarán los usuarios especificados en el archivo ingresado";
				if(ambiente == 0){
					texto+=" para todos los ambientes.";
				}else{
					texto+=" para el ambiente selecciando.";
				}
				texto+="\nEn caso que el usuario quede sin ambiente será eliminado.\n" +
						"El archivo debe contener en la primera hoja la columna LOGIN. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else{
				texto="Se realizará sobre los usuarios de";
				if(ambiente == 0){
					texto+=" todos los ambientes";
				}else{
					texto+=" el ambiente selecciando";
				}
				texto+=" la acción que se seleccione.";
			}
		}else if(sobre==id_grupos_usr){//sobre grupos de los usuarios
			if(accion==id_generar_archivo){
				texto="Se generará un archivo excel conteniendo los atributos LOGIN, GRUPO mostrando los grupos a los que pertenece un usuario.";
			}else if(accion==id_agregar){
				texto="Se agregarán grupos a usuarios, según lo especificado en el archivo ingresado.";
				texto+="\nEl archivo debe contener en la primera hoja las columnas LOGIN y GRUPO, donde se especifica el login del usuario con el nombre del grupo a asignarle. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else if(accion==id_eliminar){
				texto="Se quitarán grupos a usuarios, según lo especificado en el archivo ingresado.";
				texto+="\nEl archivo debe contener en la primera hoja las columnas LOGIN y GRUPO, donde se especifica el login del usuario con el nombre del grupo a desasociar. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else{
				texto="Se realizará sobre las asociaciones usuario-grupos ";
				texto+=" la acción que se seleccione.";
			}
		}else if(sobre==id_prf_usr){//sobre perfiles de los usuarios
			if(accion==id_generar_archivo){
				texto="Se generará un archivo excel conteniendo los atributos LOGIN, PERFIL mostrando los perfiles a los que pertenece un usuario.";
			}else if(accion==id_agregar){
				texto="Se agregarán perfiles a usuarios, según lo especificado en el archivo ingresado.";
				texto+="\nEl archivo debe contener en la primera hoja las columnas LOGIN y PERFIL, donde se especifica el login del usuario con el nombre del perfil a asignarle. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else if(accion==id_eliminar){
				texto="Se quitarán perfiles a usuarios, según lo especificado en el archivo ingresado.";
				texto+="\nEl archivo debe contener en la primera hoja las columnas LOGIN y PERFIL, donde se especifica el login del usuario con el nombre del perfil a quitarle. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else{
				texto="Se realizará sobre las asociaciones usuario-perfil ";
				texto+=" la acción que se seleccione.";
			}
		}else{//sin opción sobre la que actuar
			// Reached when no target is selected or its value matches none of the target ids, so
			// these texts cover all three options.
			if(accion==id_generar_archivo){
				texto="Se generará un archivo excel conteniendo información sobre la opción seleccionada.";
			}else if(accion==id_agregar){
				texto="Se agregarán usuarios al ambiente, grupos a usuarios o perfiles a usuarios, según la opción seleccionada.";
				texto+="\nEsta opción necesita de un archivo de entrada. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else if(accion==id_eliminar){
				texto="Se eliminarán usuarios del ambiente, grupos a usuarios o perfiles a usuarios, según la opción seleccionada.";
				texto+="\nEsta opción necesita de un archivo de entrda. " +
						"Se tomarán los datos a partir de la segunda fila del archivo.";
			}else{
				texto="Se eliminarán, agregarán o generará un archivo de usuarios del ambiente, grupos a usuarios o perfiles a usuarios.";
				texto+="\nSegún la opción seleccionada se usará un archivo como medio de entrada o de salida. " +
						"Se tomarán los datos a partir de la segunda fila.";
			}
		}
		// The text replaces whatever the area held; setValue runs once, after all branches, so
		// exactly one text is shown.
		textArea.setValue(texto);
	}

	@Override
	protected void executeClass() throws BusClassException {
		//Se obtiene el proceso actual
		com.dogma.busClass.object.Process currPro = this.getCurrentProcess();

		Form currForm = currPro.getForm(Labels.FORM_USR_UTILS);

		//Se obtiene el atributo: RadioButton Action
		Attribute accionAtt = currForm.getField(Labels.FIELD_ACCION).getAttribute();

		//Se obtiene el atributo: RadioButton To
		Attribute sobreAtt = currForm.getField(Labels.FIELD_TO).getAttribute();

		//Se obtiene el atributo: Combo Box Ambientes
		Attribute ambientesAtt = currForm.getField(Labels.FIELD_ENVIRONMENT).getAttribute();

		//Se obtiene el atributo: TextArea
		Attribute textAreaAtt = currForm.getField(Labels.FIELD_TEXT_AREA).getAttribute();
		// Cleared before reading, so the area stays empty if the parsing below throws and no help
		// text is set.
		textAreaAtt.clear();

		// Each value stays 0 when its field is empty, so an unselected option falls to the generic
		// or action-neutral branches of printHelp, unless a bundle id is itself 0.
		int accion = 0, sobre = 0, ambiente = 0;
		if(!accionAtt.getValueAsString().equals(""))
			accion = Integer.parseInt(accionAtt.getValueAsString());
		if(!sobreAtt.getValueAsString().equals(""))
			sobre = Integer.parseInt(sobreAtt.getValueAsString());
		if(!ambientesAtt.getValueAsString().equals(""))
			ambiente = Integer.parseInt(ambientesAtt.getValueAsString());

		printHelp(textAreaAtt,accion,sobre,ambiente);

	}

}
