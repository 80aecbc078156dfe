package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.mensajes.MensajeDAO;

/* UnidadesOrganizacionales
 * Esta clase define las unidades organizacionales en base a los valores
 * ingresados en el componente-interfaz de unidades organizacionales.
 */

public class DefinirUnidadesOrganizacionales extends ApiaAbstractClass
{

	/**
	 * Reads the current unit values, merges them with the units entered in UO_TMP_STR, drops
	 * repeated ids and rewrites the units entity by position. Finally, the entity is persisted.
	 */
	protected void executeClass() throws BusClassException
	{
		try
		{		
			// armo el arbol de unidades a partir del campo de texto
			Entity ent = this.getCurrentEntity();

			Attribute attIds = ent.getAttribute("UO_HIS_ID_STR");
			Attribute attCodes = ent.getAttribute("UO_HIS_CODE_STR");
			Attribute attNomsOrig = ent.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR");
			Attribute attNoms = ent.getAttribute("UO_HIS_NAME_STR");
			Attribute attFecha = ent.getAttribute("UO_HIS_FECHA_CREACION_DTM");
			Attribute attCreador = ent.getAttribute("UO_HIS_USUARIO_CREADOR_STR");
			Attribute attNomCreador = ent.getAttribute("UO_HIS_NOM_USU_CREADOR_STR");

			
			// creo listas de valores a guardar
			ArrayList<Object> idsUOs = (ArrayList<Object>)attIds.getValues();
			// All value lists are read before the attributes are cleared below. The loops after
			// that add to and read from these lists.
			ArrayList<Object> codesUOs = (ArrayList<Object>)attCodes.getValues();
			ArrayList<Object> nomsOrigUOs = (ArrayList<Object>)attNomsOrig.getValues();
			ArrayList<Object> nombsUOs = (ArrayList<Object>)attNoms.getValues();
			ArrayList<Object> fechaCreacionUOs = (ArrayList<Object>)attFecha.getValues();
			ArrayList<Object> usuarioCreadorUOs = (ArrayList<Object>)attCreador.getValues();
			ArrayList<Object> nomUsuarioCreadorUOs = (ArrayList<Object>)attNomCreador.getValues();
			
			
			// limpio todos los atributos
			attIds.clear();
			attCodes.clear();
			attNomsOrig.clear();
			attNoms.clear();   
			attFecha.clear();
			attCreador.clear();
			attNomCreador.clear();
			
			// obtengo el campo
			String sDestino = ent.getAttribute("UO_TMP_STR").getValueAsString();
			// The text field is emptied right after it is read, so its content is not kept on the
			// current entity.
			ent.getAttribute("UO_TMP_STR").clear();			// lo limpio cuanto antes
	
			// obtengo los separadores
			String sep1 = Values.EXP_SEPARADOR_PARAMETROS1;			
			String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
			
			// obtengo el array
			String[] vecReturn = sDestino.split(sep1);
			// Only input with exactly three sep1 blocks (ids, codes, names) is loaded. Each block
			// is a sep2-separated list, for example "i1 sep2 i2 sep1 c1 sep2 c2 sep1 n1 sep2 n2".
			// With any other block count, only the values already held are rewritten.
			String[] vecReturnId = null;
			String[] vecReturnCode = null;
			String[] vecReturnName = null;
		
			// cargo los valores en la entidad
			if (vecReturn != null && (vecReturn.length == 3))
			{
				// elimino anchos y separadores extras
				vecReturn[0] = new Functions().elimarString(vecReturn[0], sep2, sep2);
				vecReturn[1] = new Functions().elimarString(vecReturn[1], sep2, sep2);
				vecReturn[2] = new Functions().elimarString(vecReturn[2], sep2, sep2);

				
				// obtengo los valores a cargar
				vecReturnId = vecReturn[0].split(sep2);
				vecReturnCode = vecReturn[1].split(sep2);
				vecReturnName = vecReturn[2].split(sep2);
				
				// llenar listas auxiliares
				for (int i=0; i<vecReturnId.length; i++)
				{
					// Date and creator are added once per id, while codes and names are added per
					// their own block. The blocks must have equal counts so the lists stay aligned
					// by position.
					idsUOs.add(vecReturnId[i]);
					fechaCreacionUOs.add(new Date());
					usuarioCreadorUOs.add(getCurrentUser().getLogin());
					nomUsuarioCreadorUOs.add(getCurrentUser().getName());
				}
			
				for (int i=0; i<vecReturnCode.length; i++)
					codesUOs.add(vecReturnCode[i]);

				for (int i=0; i<vecReturnName.length; i++)
				{
					nombsUOs.add(vecReturnName[i]);
					nomsOrigUOs.add(vecReturnName[i]);
				}
			}	
			
			// inicializo variables para no duplicar
			ArrayList<String> idsUOsSinRep= new ArrayList<String>();
			ArrayList<String> codesUOsSinRep= new ArrayList<String>();
			ArrayList<String> nombsUOsSinRep= new ArrayList<String>();
			ArrayList<String> nombsOrigUOsSinRep= new ArrayList<String>();

			// guardo en la entidad Unidades Organizacionales sin repeticion
			if (idsUOs != null)
			{
				for (int i=0; i<idsUOs.size(); i++)
				{
					// The first occurrence of each id wins, together with its code and names. Ids
					// [A, B, A] give [A, B].
					if (!idsUOsSinRep.contains(idsUOs.get(i)))			
					{
						idsUOsSinRep.add((String)idsUOs.get(i));
						codesUOsSinRep.add((String)codesUOs.get(i));
						nombsUOsSinRep.add((String)nombsUOs.get(i));
						nombsOrigUOsSinRep.add((String)nomsOrigUOs.get(i));
					}
				}
	
				
				// obtengo la entity de UnidadesOrganizacionales
				Entity entityUO = getEntityUO(this.getCurrentEntity());
				
				// limpio los atributos de la entity de UnidadesOrganizacionales
				entityUO.getAttribute("UO_HIS_NAME_STR").clear();
				// The target attributes are cleared so that writing by index starts again from
				// position 0.
				entityUO.getAttribute("UO_HIS_CODE_STR").clear();
				entityUO.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR").clear();
				entityUO.getAttribute("UO_HIS_ID_STR").clear();
				entityUO.getAttribute("UO_HIS_FECHA_CREACION_DTM").clear();
				entityUO.getAttribute("UO_HIS_USUARIO_CREADOR_STR").clear();
				entityUO.getAttribute("UO_HIS_NOM_USU_CREADOR_STR").clear();
								
				// With no ids, nothing is persisted.
				if (idsUOs.size() > 0)
				{
					for (int i=0; i<idsUOsSinRep.size(); i++)
					{
						// creo unidad organizacional
						int j = idsUOs.indexOf(idsUOsSinRep.get(i));
						crearUO(entityUO, i, idsUOsSinRep.get(i), codesUOsSinRep.get(i), nombsOrigUOsSinRep.get(i), nombsUOsSinRep.get(i), (Date)fechaCreacionUOs.get(j), (String)usuarioCreadorUOs.get(j), (String)nomUsuarioCreadorUOs.get(j));
					}

					// persistir entidad
					entityUO.persist(getCurrentUser().getLogin());
				}
			}

		}
		catch (BusClassException e)
		{			
			// Only BusClassException is replaced by the coded message; the original cause is not
			// kept. Runtime exceptions pass through unchanged.
			MensajeDAO mensajeDao = new MensajeDAO();
			throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_UO_NO_CONFIRMAR_CAMBIOS", this));
		}		
	}
	
	
	
	
	/* COMIENZO DE METODOS AGREGADOS DE UNIDADES ORGANIZACIONALES */
	/* Método:		getEntityUO
	 * Parámetros:	entityActual		Entity actual		
	 * Retorno:		Entity de UnidadesOrganizacionales
	 */	
	private Entity getEntityUO(Entity entityActual) throws BusClassException
	{
		try
		{

			// Any failure of the DAO is wrapped, so executeClass reports it with its generic
			// message.
			return new OrganigramaDao().getEntityUO(entityActual, this);

		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}
		
	
	/* Método:		crearUO
	 * Parámetros:	entityUO			Entity de UnidadesOrganizacionales	
	 * 				indice				indice del valor dentro de los atributos
	 * 				id					string con el id
	 * 				code				string con el code
	 * 				nomOrig				string
	 * 				name				string con el nombre
	 * 				fechaCreacion		fecha de creacion de la unidad
	 * 				user				usuario creador		
	 * 				nomUser				nombre del usuario creador
	 */	
	private void crearUO(Entity entityUO, int indice, String id, String code, String nomOrig, String name, Date fechaCreacion, String user, String nomUser) throws BusClassException
	{
		try
		{

			// All seven attributes are written at the same index so the unit stays one aligned
			// row.
			entityUO.getAttribute("UO_HIS_NAME_STR").setValue(name, indice);
			entityUO.getAttribute("UO_HIS_CODE_STR").setValue(code, indice);
			entityUO.getAttribute("UO_NOMBRE_OFICINA_RAIZ_STR").setValue(nomOrig, indice);
			entityUO.getAttribute("UO_HIS_ID_STR").setValue(id, indice);
			entityUO.getAttribute("UO_HIS_FECHA_CREACION_DTM").setValue(fechaCreacion, indice);
			entityUO.getAttribute("UO_HIS_USUARIO_CREADOR_STR").setValue(user, indice);
			entityUO.getAttribute("UO_HIS_NOM_USU_CREADOR_STR").setValue(nomUser, indice);

		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}

	/* FIN DE METODOS AGREGADOS DE UNIDADES ORGANIZACIONALES */
	
}
