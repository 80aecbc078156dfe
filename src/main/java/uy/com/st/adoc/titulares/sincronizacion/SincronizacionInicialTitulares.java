/*
 * Synchronizes titular data for a batch of expedientes. It reads up to parCantidadTandada entity
 * ids in state NO_PROCESADO, loads each ENT_EXP entity, writes one datos_titular_expediente row
 * per titular, and then marks the expediente in sincronizacion_inicial_titulares. A configuration
 * flag chooses between two paths: one deletes the expediente's earlier rows and parses tagged
 * free-text titulares of configured types, the other copies person fields or internal titular
 * codes and skips rows already present. Each helper runs its prepared statements on the shared
 * platform connection. Any exception ends the batch, records PROCESADO_CON_ERROR for the current
 * expediente and is logged.
 */
package uy.com.st.adoc.titulares.sincronizacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class SincronizacionInicialTitulares extends ApiaAbstractClass {


    @Override
    protected void executeClass() throws BusClassException {

        // The batch size is parsed before the try, so a non-numeric parameter value throws
        // NumberFormatException out of the method without any status row being marked as failed.
        int parCantidadTandada = Integer.parseInt(this.getParameter("parCantidadTandada").getValueAsString());

        // This one connection is passed to every helper; the status updates call commit on it, so
        // deletes and inserts already issued on it for an expediente are committed together with
        // its status.
        Connection con = this.getCurrentConnection();

        Integer envId = this.getCurrentEnvironmentId();

        Integer LangId = this.getCurrentLanguageId();

        // Holds the bus_ent_inst_name_num values of the batch as Double because
        // obtenerExpedientesAProcesar reads them with getDouble; the same Double is later bound
        // back with setDouble when updating by entity id.
        ArrayList<Double> arrExpedientes= new ArrayList<Double>();
        // These are declared outside the try so the catch can record the failure against the
        // expediente being processed. nroExpediente is cleared at the start of each expediente
        // until it is read.
        String nroExpediente="";
        Double idEnt=0.0;

        try
        {

            // OBTENER LOS EXPEDIENTES A PROCESAR
            arrExpedientes = obtenerExpedientesAProcesar(con, envId, "NO_PROCESADO", parCantidadTandada);

            // The label lets the missing-identifier checks nested inside the titular loops jump
            // directly to the next expediente instead of only leaving the inner loop.
            procesarExpedientes:
            for (int y = 0; arrExpedientes!=null && y<arrExpedientes.size(); y++)
            {

                // idEnt is assigned before anything in this iteration can throw, so the catch
                // always has this expediente's entity id to fall back on when the number was not
                // read yet.
                idEnt = arrExpedientes.get(y);
                // Without this reset, a failure before the number is read would record
                // PROCESADO_CON_ERROR against the previous expediente's number instead of this
                // one's entity id.
                nroExpediente = "";

                // The entity is loaded by its name number; every later read takes the j-th value
                // of a multi-valued attribute, so titular types, descriptions and person fields
                // are matched purely by their position.
                Entity entExpediente = getEntity("ENT_EXP", arrExpedientes.get(y), null);

                // obtengo el valor del parametro de conf.
                String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(con, envId, LangId, false);

                // The flag is read again for every expediente; only the string "true", compared
                // ignoring case, selects the tagged external-types path, while null or any other
                // value falls through to the person/internal path.
                if (utilizarConfTipoTitularesExternos!=null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))
                {

                    // indexSize stays 0 when the first type value is empty, so such an expediente
                    // gets no inserts but is still marked PROCESADO after the branch; with type
                    // values [3, 7] it is 2 and the loop runs for j = 0 and 1.
                    Integer indexSize=0;

                    if(!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals(""))
                    {
                        indexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
                    }

                    // The number is read before any insert so that a later exception is recorded
                    // by expediente number rather than by entity id.
                    nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

                    // obtainEntityIdentifier returns null when its query finds no row; that null
                    // is only acted on per titular, so an expediente without titulares is never
                    // flagged for it.
                    Integer entIdentifier = null;

                    // Obtengo el identificador de la instancia de la entidad
                    entIdentifier = obtainEntityIdentifier(con, nroExpediente, envId, LangId);

                    //Borro los datos antes de insertar
                    deleteDataHolderByNroExpediente(con,envId,nroExpediente, LangId);

                    // The delete has already run at this point, so the rows are rebuilt from
                    // scratch; it runs even when indexSize is 0 or entIdentifier is null, leaving
                    // such an expediente with no titular rows.
                    for (int j = 0; j < indexSize; j++)
                    {
                        // OBTENGO EL ID DE TIPO DE TITULAR
                        Integer tipoTitular=Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));

                        // The description at index j is the raw text entered for the type at index
                        // j; a non-numeric type value in the parse above throws and ends the whole
                        // batch through the outer catch.
                        String titularIngresado = entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(j);

                        // obtengo la clase de negocio asociada al tipo del titular
                        Entity entTipoTitular = getEntity("ENT_TTIT",tipoTitular, null);

                        // This class name decides the branch below: the tagged parse is used
                        // unless it names one of the three system searches; only the funcionarios
                        // name is compared ignoring case, the other two must match exactly.
                        String claseNegocioAsociada = entTipoTitular.getAttribute("TT_CLASE_NEGOCIO_WS_STR").getValueAsString();

                        // The prefix is read here for every type but is used only when the class
                        // name is the entity-instance search.
                        String prefijoEntidad = entTipoTitular.getAttribute("TTI_PREFIJO_ENT_ASOC_STR").getValueAsString();

                        // Validación para saber si NO se eligió un tipo de titular del sistema (funcionarios, oficinas o instancias de entidad)
                        if (!claseNegocioAsociada.equalsIgnoreCase("TIT_EXT_BUSCAR_FUNCIONARIOS_SISTEMA") && !claseNegocioAsociada.equals("TIT_EXT_BUSCAR_OFICINAS_SISTEMA") && !claseNegocioAsociada.equals("TIT_EXT_BUSCAR_INSTANCIAS_ENTIDAD_SISTEMA"))
                        {

                            // Obtengo el separador asociado al tipo de Titular.
                            String expRegular = searchSeparatorDefinedByOwner(con, tipoTitular, envId, LangId);

                            // String.split treats the separator as a regular expression; with
                            // separator ";" the text "NOMBRE: Ana;DOC: 123" gives the parts
                            // "NOMBRE: Ana" and "DOC: 123".
                            String[] TITULAR_FORMATEADO = titularIngresado.split(expRegular);

                            ArrayList<String> arrEtiquetas = new ArrayList<>();

                            // The tags come back in the order of the tag query, and that order,
                            // not the order of the parts in the text, decides which dato slot each
                            // value lands in.
                            arrEtiquetas = searchTagsByOwner(con, tipoTitular, envId, LangId);

                            // contador counts matches across all tags together, so each match
                            // takes the next free slot; matches past the tenth are read but not
                            // stored anywhere.
                            int contador = 0;

                            String dato_uno = "";
                            String dato_dos = "";
                            String dato_tres = "";
                            String dato_cuatro = "";
                            String dato_cinco = "";
                            String dato_seis = "";
                            String dato_siete = "";
                            String dato_ocho = "";
                            String dato_nueve = "";
                            String dato_diez = "";

                            // Example with tags [NOMBRE, DOC] and parts ["DOC: 123", "NOMBRE:
                            // Ana"]: NOMBRE matches the second part and fills dato_uno with "Ana",
                            // then DOC fills dato_dos with "123"; a part that starts with two
                            // different tags fills two slots.
                            for (int i = 0; i < arrEtiquetas.size(); i++)
                            {
                                String etiqueta = arrEtiquetas.get(i);

                                for (String formato: TITULAR_FORMATEADO)
                                {
                                    // Cada valor que comienza con una etiqueta se guarda, sin la etiqueta, en el siguiente dato libre
                                    if (formato.startsWith(etiqueta))
                                    {
                                        Integer identificadorTitular = null;

                                        identificadorTitular = obtenerIdentificadorTitular(con, tipoTitular, envId, LangId);

                                        contador++;

                                        if (contador == 1)
                                        {
                                            // replace removes every occurrence of the tag and
                                            // every colon in the part, not only the leading label,
                                            // then trims; "NOMBRE: Ana" becomes "Ana", while
                                            // "HORA: 10:30" becomes "1030". The same cleanup is
                                            // repeated for each slot below.
                                            dato_uno = formato;
                                            dato_uno = dato_uno.replace(etiqueta, "");
                                            dato_uno = dato_uno.replace(":", "");
                                            dato_uno = dato_uno.trim();
                                        }
                                        else if (contador == 2)
                                        {
                                            dato_dos = formato;
                                            dato_dos = dato_dos.replace(etiqueta, "");
                                            dato_dos = dato_dos.replace(":", "");
                                            dato_dos = dato_dos.trim();
                                        }
                                        else if (contador == 3)
                                        {
                                            dato_tres = formato;
                                            dato_tres = dato_tres.replace(etiqueta, "");
                                            dato_tres = dato_tres.replace(":", "");
                                            dato_tres = dato_tres.trim();
                                        }
                                        else if (contador == 4)
                                        {
                                            dato_cuatro = formato;
                                            dato_cuatro = dato_cuatro.replace(etiqueta, "");
                                            dato_cuatro = dato_cuatro.replace(":", "");
                                            dato_cuatro = dato_cuatro.trim();
                                        }
                                        else if (contador == 5)
                                        {
                                            dato_cinco = formato;
                                            dato_cinco = dato_cinco.replace(etiqueta, "");
                                            dato_cinco = dato_cinco.replace(":", "");
                                            dato_cinco = dato_cinco.trim();
                                        }
                                        else if (contador == 6)
                                        {
                                            dato_seis = formato;
                                            dato_seis = dato_seis.replace(etiqueta, "");
                                            dato_seis = dato_seis.replace(":", "");
                                            dato_seis = dato_seis.trim();
                                        }
                                        else if (contador == 7)
                                        {
                                            dato_siete = formato;
                                            dato_siete = dato_siete.replace(etiqueta, "");
                                            dato_siete = dato_siete.replace(":", "");
                                            dato_siete = dato_siete.trim();
                                        }
                                        else if (contador == 8)
                                        {
                                            dato_ocho = formato;
                                            dato_ocho = dato_ocho.replace(etiqueta, "");
                                            dato_ocho = dato_ocho.replace(":", "");
                                            dato_ocho = dato_ocho.trim();
                                        }
                                        else if (contador == 9)
                                        {
                                            dato_nueve = formato;
                                            dato_nueve = dato_nueve.replace(etiqueta, "");
                                            dato_nueve = dato_nueve.replace(":", "");
                                            dato_nueve = dato_nueve.trim();
                                        }
                                        else if (contador == 10)
                                        {
                                            // The tenth slot is the last one; insertDataHolder has
                                            // exactly ten generic dato columns, which is why the
                                            // counter stops being used after ten.
                                            dato_diez = formato;
                                            dato_diez = dato_diez.replace(etiqueta, "");
                                            dato_diez = dato_diez.replace(":", "");
                                            dato_diez = dato_diez.trim();
                                        }
                                    }
                                }
                            }

                            // The state is looked up again for every titular; when no ENT_EXP
                            // instance carries this number the helper falls back to 1002.
                            int id_estado = buscarIdEstadoExpediente(con, nroExpediente);

                            // The entity's creation date, not the current time, becomes the
                            // timestamp stored in the titular row.
                            Date fechacreacion = entExpediente.getCreateDate();

                            // SI NO PUDE IDENTIFICAR EL ID DE INSTANCIA DE LA ENT_EXP
                            // PONGO EN ERROR LA EJECUCION Y DOY DETALLE DEL ERROR
                            if (entIdentifier==null)
                            {
                                // Because actualizarEstadoProcesamiento commits, the delete and
                                // any inserts already issued for this expediente are committed
                                // along with the error status.
                                actualizarEstadoProcesamiento(con, nroExpediente, "PROCESADO_CON_ERROR", "No existe bus_ent_inst_id_auto.");

                                // continue skips the remaining titulares of this expediente and
                                // its final state update. The insert below is therefore only
                                // reached with a non-null entIdentifier.
                                continue procesarExpedientes;
                            }

                            // PROCEDO A INSERTAR
                            insertDataHolder(con,envId,nroExpediente, fechacreacion, id_estado, tipoTitular, titularIngresado, entIdentifier, "", "", "", dato_uno, dato_dos, dato_tres, dato_cuatro, dato_cinco, dato_seis, dato_siete, dato_ocho, dato_nueve, dato_diez, LangId);

                            //PONGO EN PROCESADO EL EXPEDIENTE
                            actualizarEstadoProcesamiento(con, nroExpediente, "PROCESADO", "");

                        }

                        else {

                            // This reads the same attribute and index as titularIngresado, so the
                            // two strings are equal; only the cleaned copy from
                            // procesarDatoSecundario is stored as the secondary value.
                            String dato_secundario = entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(j);

                            // The extra data for the titular sits at the same index j in its own
                            // multi-valued attribute.
                            String otros_datos = entExpediente.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").getValueAsString(j);

                            // Obtengo el separador asociado al tipo de Titular.
                            String expRegular = searchSeparatorDefinedByOwner(con, tipoTitular, envId, LangId);

                            // procesarDatoSecundario strips every configured tag and every colon
                            // from the whole text and trims it, so for instance "NOMBRE: Oficina
                            // Central" becomes "Oficina Central" before lookups.
                            String rst_dato_secundario = procesarDatoSecundario(con, expRegular, tipoTitular, envId, LangId, dato_secundario);

                            String rst_otros_datos = procesarOtrosDatos(con, expRegular, tipoTitular, envId, LangId, otros_datos);

                            // dato_primario stays empty for the funcionarios search and whenever
                            // the description is empty, and an empty string is then stored as
                            // interno_uno.
                            String dato_primario = "";

                            // Offices are matched by exact class name, and the office code is
                            // looked up from its description, keeping the last matching row.
                            if (claseNegocioAsociada.equals("TIT_EXT_BUSCAR_OFICINAS_SISTEMA"))
                            {

                                //OBTENGO EL ID DE LA OFICINA A PARTIR DE LA DESCRIPCION ingresada
                                if (!dato_secundario.equals("")){
                                    dato_primario = obtenerDatoPrimarioOficina(con, rst_dato_secundario);
                                }

                            }else{

                                // The instance search is matched ignoring case; the instance
                                // number is found by its name, compared ignoring case, together
                                // with the type's entity prefix.
                                if (claseNegocioAsociada.equalsIgnoreCase("TIT_EXT_BUSCAR_INSTANCIAS_ENTIDAD_SISTEMA")){

                                    // Si el nombre de la instancia no es vacio
                                    if (!dato_secundario.equals(""))
                                    {
                                        //OBTENGO EL ID DE LA INSTANCIA A PARTIR DE SU NOMBRE QUE EL USUARIO INGRESÓ EN EL DATO SECUNDARIO Y DE SU PREFIJO
                                        dato_primario = obtenerDatoPrimarioInstanciasEntidad(con,rst_dato_secundario,prefijoEntidad);

                                    }
                                }
                            }

                            // Unlike the tagged branch, this branch writes no status per titular;
                            // when it completes, PROCESADO comes from the update after the titular
                            // loop.
                            int id_estado = buscarIdEstadoExpediente(con, nroExpediente);

                            Date fechacreacion = entExpediente.getCreateDate();

                            // SI NO PUDE IDENTIFICAR EL ID DE INSTANCIA DE LA ENT_EXP
                            // PONGO EN ERROR LA EJECUCION Y DOY DETALLE DEL ERROR
                            if (entIdentifier==null)
                            {
                                actualizarEstadoProcesamiento(con, nroExpediente, "PROCESADO_CON_ERROR", "No existe bus_ent_inst_id_auto.");

                                continue procesarExpedientes;
                            }

                            // PROCEDO A INSERTAR
                            insertDataHolder(con,envId,nroExpediente, fechacreacion, id_estado, tipoTitular, titularIngresado, entIdentifier, dato_primario, rst_dato_secundario, rst_otros_datos, "", "", "", "", "", "", "", "", "", "", LangId);
                        }
                    }
                }
                else
                {

                    // This path does not delete earlier rows; instead each insert is guarded by an
                    // existence check, so rerunning it over the same expediente adds only
                    // titulares not yet stored.
                    Integer IndexSize=0;

                    if(!entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString().equals(""))
                    {
                        IndexSize = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues().size();
                    }

                    // Read before the loop so that failures inside it are recorded by this number.
                    nroExpediente = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

                    Integer entIdentifier = null;

                    // Obtengo el identificador de la instancia de la entidad
                    entIdentifier = obtainEntityIdentifier(con, nroExpediente, envId, LangId);

                    // Logs how many titular positions will be walked for this expediente.
                    LogDocumentum.debug("El indice de titulares es: " + IndexSize);

                    for (int j = 0; j < IndexSize; j++)
                    {
                        // OBTENGO EL ID DE TIPO DE TITULAR
                        Integer tipoTitular=Integer.parseInt(entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(j));

                        // True when any row of the check query has att_value_1 equal to PERSONA
                        // FÍSICA or PERSONA JURÍDICA ignoring case; otherwise the titular is
                        // handled as internal.
                        if (checkSiTitularPersonaJuridicaOFisica(con, tipoTitular, envId, LangId))
                        {
                            // Caso en el cual es Persona Física o Jurídica

                            String PersJuridica_tipoDoc = "";
                            // Each field is overwritten right after from the j-th value of its own
                            // attribute, so the empty initial values are only placeholders.
                            String PersJuridica_nombre = "";
                            String PersJuridica_direccion = "";
                            String PersJuridica_domicilio = "";
                            String PersJuridica_telefono = "";
                            String PersJuridica_email = "";
                            String PersJuridica_razonSocial = "";
                            String PersJuridica_apellido = "";
                            String PersJuridica_documento = "";

                            // All nine person attributes are parallel to EXP_TIPO_TITULAR_ENUM, so
                            // position j describes the same person in every one of them.
                            PersJuridica_tipoDoc = entExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(j);
                            PersJuridica_nombre = entExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(j);
                            PersJuridica_direccion = entExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(j);
                            PersJuridica_domicilio = entExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(j);
                            PersJuridica_telefono = entExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(j);
                            PersJuridica_email = entExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(j);
                            PersJuridica_razonSocial = entExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(j);
                            PersJuridica_apellido = entExpediente.getAttribute("EXP_APE_PER_JUR_STR").getValueAsString(j);
                            PersJuridica_documento = entExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(j);

                            // Same state lookup as in the other path, with the same 1002 fallback.
                            int id_estado = buscarIdEstadoExpediente(con, nroExpediente);

                            Date fechacreacion = entExpediente.getCreateDate();

                            // A null entIdentifier just skips the insert here, with no error
                            // status, and an existing row with the same number, type and document
                            // stored in dato_ocho also skips it.
                            if (entIdentifier != null && !chequearSiYaExisteTitularIngresadoPfPj(con, nroExpediente, tipoTitular, PersJuridica_documento, this.getCurrentEnvironmentId()))
                            {
                                // Slot mapping for people: dato_uno nombre, dos direccion, tres
                                // domicilio, cuatro telefono, cinco email, seis razon social,
                                // siete apellido, ocho documento, nueve tipo de documento, diez
                                // empty; the existence check relies on the document being in
                                // dato_ocho.
                                insertDataHolder(con,envId,nroExpediente, fechacreacion, id_estado, tipoTitular, "", entIdentifier, "", "", "", PersJuridica_nombre, PersJuridica_direccion, PersJuridica_domicilio, PersJuridica_telefono, PersJuridica_email, PersJuridica_razonSocial, PersJuridica_apellido, PersJuridica_documento, PersJuridica_tipoDoc, "", LangId);
                            }
                        }
                        else {
                            // Caso en el cual es Titular Interno

                            // Obtengo el prefijo de la entidad asociada al tipo de Titular
                            String prefijoEntidad = obtenerPrefijoEntidadTipoTitular(con,tipoTitular, envId, LangId);

                            // Obtengo el id de la entidad asociada al tipo del titular
                            Integer titular=null;

                            // The sub-type value is the chosen internal titular code, either plain
                            // digits or the entity prefix followed by digits.
                            String titular_str = entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(j);

                            // Si el titular es distinto de nulo
                            if (titular_str!=null &&  !titular_str.equals(""))
                            {
                                // Si el titular es numérico
                                if (Util.isNumeric(titular_str))
                                {
                                    // Si el prefijo es diferente a BD_FNC
                                    if (prefijoEntidad==null || !prefijoEntidad.equals("BD_FNC")){

                                        // Plain numeric codes are parsed unless the prefix is
                                        // BD_FNC, since funcionarios are resolved by login text
                                        // and never by number.
                                        titular = Integer.parseInt(titular_str);

                                    }
                                }
                                else
                                {
                                    // En el caso que no sea numerico se hace caso solo si no es FUNCIONARIO
                                    if (prefijoEntidad!=null && !prefijoEntidad.equals("BD_FNC"))
                                    {
                                        // Example: prefix MNT_ORGS and code "MNT_ORGS12" give 12;
                                        // if what is left after removing the prefix is not
                                        // numeric, parseInt throws and the batch stops. With a
                                        // null prefix a non-numeric code leaves titular null.
                                        titular = Integer.parseInt(titular_str.replace(prefijoEntidad, ""));
                                    }
                                }
                            }

                            Entity entTitular =null;
                            String nombre_titular = "";

                            // Sin prefijo, el titular es una oficina
                            if (prefijoEntidad==null)
                            {

                                // obtenerPrefijoEntidadTipoTitular returns an empty string when no
                                // row matches, so this office branch is reached only when the
                                // stored prefix value itself is null; the raw code is used as the
                                // pool name.
                                nombre_titular = buscarOficina(con, titular_str, this.getCurrentEnvironmentId());

                            }else if(prefijoEntidad.equals("MNT_ORGS")) {

                                // Organisms are loaded as entities by the parsed number, and their
                                // display name comes from EXP_ORGANISMO_STR.
                                entTitular = getEntity(prefijoEntidad,titular, null);

                                nombre_titular = entTitular.getAttribute("EXP_ORGANISMO_STR").getValueAsString();

                            }else if(prefijoEntidad.equals("BD_FNC")) {

                                // Funcionarios are looked up by the raw code as user login; any
                                // other prefix leaves nombre_titular empty.
                                nombre_titular = buscarFuncionario(con,titular_str);

                            }

                            // Same state lookup as in the person branch.
                            int id_estado = buscarIdEstadoExpediente(con, nroExpediente);

                            Date fechacreacion = entExpediente.getCreateDate();

                            // The prefix is removed so the stored code and the duplicate check use
                            // the bare code, for example "12" rather than "MNT_ORGS12".
                            if (prefijoEntidad != null && !prefijoEntidad.equals("")){
                                titular_str = titular_str.replace(prefijoEntidad, "");
                            }

                            // insertDataHolder uppercases every string it receives, so the code is
                            // passed as an empty string rather than null.
                            String idTitular = "";

                            if (titular_str==null)
                            {
                                idTitular ="";
                            }
                            else
                            {
                                idTitular =titular_str;
                            }

                            // Duplicates are detected by number, type and the bare code stored in
                            // interno_codigo.
                            if (entIdentifier != null && !chequearSiYaExisteTitularIngresadoOtrosTitularesInternos(con,nroExpediente,tipoTitular, titular_str,this.getCurrentEnvironmentId()))
                            {

                                // For internal titulares interno_uno holds the code and
                                // interno_dos the resolved name; all ten generic slots stay empty.
                                insertDataHolder(con,envId,nroExpediente, fechacreacion, id_estado, tipoTitular, "", entIdentifier, idTitular, nombre_titular, "", "", "", "", "", "", "", "", "","","",LangId);
                            }
                        }	// fin titulares internos

                    }	 // Fin para cada tipo

                }

                // The number is empty only when EXP_NRO_EXPEDIENTE_STR has no value; the status
                // row is then found by the entity id instead.
                if (!nroExpediente.equals(""))
                {
                    actualizarEstadoProcesamiento(con, nroExpediente, "PROCESADO", "Procesado exitosamente.");

                }else{

                    actualizarEstadoProcesamientoPorIdEntidad(con, arrExpedientes.get(y), "PROCESADO", "Procesado exitosamente.");

                }

            }  // fin para i en el rango de la tabla sincronizacion_inicial_titulares

        }
        catch(Exception ex)
        {

            // Only the current expediente is marked as failed; the catch sits outside the loop, so
            // the rest of the batch is left untouched in this run.
            try {

                if (!nroExpediente.equals(""))
                {
                    actualizarEstadoProcesamiento(con, nroExpediente, "PROCESADO_CON_ERROR", ex.getMessage());

                }else{

                    actualizarEstadoProcesamientoPorIdEntidad(con, idEnt, "PROCESADO_CON_ERROR", ex.getMessage());

                }

            } catch (SQLException e) {
                // A failure while recording the error is only logged, so the original exception is
                // still logged just below.
                LogDocumentum.error(e.getMessage(), e);
            }

            LogDocumentum.error(ex.getMessage(), ex);
        }


    }

	/**
	 * Returns true when a titular row already has this number, environment, type and document in
	 * dato_ocho; on SQLException the trace is printed and false is returned, which lets the caller
	 * insert.
	 */
	private boolean chequearSiYaExisteTitularIngresadoPfPj(Connection conn, String nro_expediente, Integer tipoTitular, String titularIngresado, int envId) {

		Boolean existe = false;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "SELECT * FROM datos_titular_expediente WHERE nro_expediente = ? AND env_id = ? AND tipo_titular = ? AND dato_ocho = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, nro_expediente);
			pst.setInt(2, envId);
			pst.setInt(3, tipoTitular);
			pst.setString(4, titularIngresado);

			rst = pst.executeQuery();

			if (rst.next())
			{
				existe = true;
			}

		} catch (SQLException ex) {
			ex.printStackTrace();

		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return existe;
	}

	/**
	 * Same check as for persons, but against the internal code in interno_codigo; a query failure
	 * also returns false.
	 */
	private boolean chequearSiYaExisteTitularIngresadoOtrosTitularesInternos(Connection conn, String nro_expediente, Integer tipoTitular, String titularIngresado, int envId) {

		Boolean existe = false;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "SELECT * FROM datos_titular_expediente WHERE nro_expediente = ? AND env_id = ? AND tipo_titular = ? AND interno_codigo = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, nro_expediente);
			pst.setInt(2, envId);
			pst.setInt(3, tipoTitular);
			pst.setString(4, titularIngresado);

			rst = pst.executeQuery();

			if (rst.next())
			{
				existe = true;
			}

		} catch (SQLException ex) {
			ex.printStackTrace();

		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return existe;
	}

	/**
	 * Returns the user name for the given login, or an empty string when no user matches or the
	 * query fails.
	 */
	private String buscarFuncionario(Connection conn, String titular) {

		String funcionario = "";
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "SELECT usr_name from users WHERE usr_login = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, titular);

			rst = pst.executeQuery();

			if (rst.next())
			{
				funcionario = rst.getString("usr_name");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return funcionario;
	}

	/**
	 * Returns pool_desc for the pool with this name among rows with reg_status 0, or an empty
	 * string when none matches or the query fails.
	 */
	private String buscarOficina(Connection conn, String oficina, int envId) {

		String oficina_str = "";
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "SELECT pool_desc from pool WHERE pool_name = ? and reg_status = 0";
			pst = conn.prepareStatement(sql);
			pst.setString(1, oficina);

			rst = pst.executeQuery();

			if (rst.next())
			{
				oficina_str = rst.getString("pool_desc");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return oficina_str;
	}

	/**
	 * Joins the ENT_EXP instance whose att_value_1 equals the number to its status, with both
	 * tables filtered on env_id 1001; the first row's status id is returned, or 1002 when there is
	 * none or the query fails.
	 */
	private int buscarIdEstadoExpediente(Connection conn, String nroExp) {

		int id_estado = 1002;

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "select bes.ent_sta_id_auto as estado from bus_ent_instance bei, bus_ent_status bes where bei.ent_sta_id = bes.ent_sta_id_auto and bei.env_id = 1001 and bes.env_id = 1001 and bes.reg_status = 0 and bei.bus_ent_inst_name_pre='ENT_EXP' and bei.att_value_1 = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			rst = pst.executeQuery();

			if (rst.next())
			{
				id_estado = rst.getInt("estado");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return id_estado;
	}

	/**
	 * Same join as buscarIdEstadoExpediente but returns the status name, falling back to ACTIVO
	 * when no row matches or the query fails.
	 */
	private String buscarNombreEstadoExpediente(Connection conn, String nroExp) {

		String estado = "ACTIVO";

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "select bes.ent_sta_name as estado from bus_ent_instance bei, bus_ent_status bes where bei.ent_sta_id = bes.ent_sta_id_auto and bei.env_id = 1001 and bes.env_id = 1001 and bes.reg_status = 0 and bei.bus_ent_inst_name_pre='ENT_EXP' and bei.att_value_1 = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			rst = pst.executeQuery();

			if (rst.next())
			{
				estado = rst.getString("estado");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return estado;
	}

	/**
	 * Returns the pool_name whose description equals the given text; the loop keeps the last row
	 * when several pools share a description, and an empty string when none does.
	 */
	private String obtenerDatoPrimarioOficina(Connection conn, String dato_secundario) {

		String dato_primario = "";

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "select pool_name from pool where pool_desc = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, dato_secundario);

			rst = pst.executeQuery();

			while(rst.next())
			{
				dato_primario = rst.getString("pool_name");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();

		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return dato_primario;
	}

	/**
	 * Matches the instance name in att_value_1 ignoring case, under the given prefix and env_id
	 * 1001; the last matching row's number is returned, or an empty string.
	 */
	private String obtenerDatoPrimarioInstanciasEntidad(Connection conn, String dato_secundario, String prefijo) {

		String dato_primario = "";

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			String sql = "select bus_ent_inst_name_num from bus_ent_instance where upper(att_value_1) = upper(?) and bus_ent_inst_name_pre = ? and env_id = 1001";
			pst = conn.prepareStatement(sql);
			pst.setString(1, dato_secundario);
			pst.setString(2, prefijo);

			rst = pst.executeQuery();

			while(rst.next())
			{
				dato_primario = rst.getString("bus_ent_inst_name_num");
			}

		} catch (SQLException ex) {
			ex.printStackTrace();

		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return dato_primario;
	}

	/**
	 * The split parts serve only to test whether a tag occurs anywhere in the text; removal then
	 * runs on the whole string, so with tags [NOMBRE] "NOMBRE: Ana" becomes "Ana", and the same
	 * tag inside the value is removed too.
	 */
	private String procesarDatoSecundario(Connection conn, String expRegular, int tipoTitular, int envId, int LangId, String dato_secundario) throws BusClassException {

		String [] dato_secundario_formateado = dato_secundario.split(expRegular);

		ArrayList<String> arrEtiquetas_dato_secundario = new ArrayList<>();

		arrEtiquetas_dato_secundario = searchTagsByOwner(conn,tipoTitular,envId, LangId);

		int i=0;

		for (i=0; i<arrEtiquetas_dato_secundario.size(); i++)
		{
			String etiqueta = arrEtiquetas_dato_secundario.get(i);

			for (String formato: dato_secundario_formateado)
			{
				// This uses contains where the tagged branch of executeClass uses startsWith, so a
				// tag appearing in the middle of a part also counts.
				if (formato.contains(etiqueta))
				{
					dato_secundario = dato_secundario.replace(etiqueta, "");

					dato_secundario = dato_secundario.replace(":", "");
					dato_secundario = dato_secundario.trim();
				}
			}
		}

		return dato_secundario;
	}

	/**
	 * Same cleanup as procesarDatoSecundario, applied to the extra-data text with the same tags
	 * and separator.
	 */
	private String procesarOtrosDatos(Connection conn, String expRegular, int tipoTitular, int envId, int LangId, String otros_datos) throws BusClassException {

		String [] dato_secundario_formateado = otros_datos.split(expRegular);

		ArrayList<String> arrEtiquetas_otros_datos = new ArrayList<>();

		arrEtiquetas_otros_datos = searchTagsByOwner(conn,tipoTitular,envId, LangId);

		int i=0;

		for (i=0; i<arrEtiquetas_otros_datos.size(); i++)
		{
			String etiqueta = arrEtiquetas_otros_datos.get(i);

			for (String formato: dato_secundario_formateado)
			{
				if (formato.contains(etiqueta))
				{
					otros_datos = otros_datos.replace(etiqueta, "");

					otros_datos = otros_datos.replace(":", "");
					otros_datos = otros_datos.trim();
				}
			}
		}

		return otros_datos;
	}

	/**
	 *Obtiene el id del titular a partir del id obtenido por param
	 * @param conn
	 * @param tipoTitular
	 * @param envId
	 * @param langId
	 * @return Id de instancia seleccionado en el combo tipo de titular
	 */

	private Integer obtenerIdentificadorTitular(Connection conn, Integer tipoTitular, Integer envId, Integer langId) throws BusClassException{

		// Returns the instance id of the ENT_TTIT instance with this type number and environment,
		// keeping the last row; null when none matches or the query fails.
		Integer bus_ent_inst_id = null;

		PreparedStatement pst = null;
		ResultSet rst = null;

		try{

			String sql = "SELECT bus_ent_inst_id_auto as bus_ent_inst_id from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ?";

            pst = conn.prepareStatement(sql);
			pst.setInt(1,  tipoTitular);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while (rst.next())
			{
				bus_ent_inst_id  = rst.getInt("bus_ent_inst_id");
			}

			// Returning inside the try still runs the finally block, so the statement and result
			// set are closed on this path too.
			return bus_ent_inst_id;

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return bus_ent_inst_id;
	}



	/**
	 * Actualiza el estado de la ejecucion
	 */
	private void actualizarEstadoProcesamiento(Connection conn, String nroExp, String estado, String descripcion_Err) throws BusClassException, SQLException{

		// Updates the status row by expediente number; env_id is bound to 1001 below, not to the
		// caller's environment.
		String sql2 = "update sincronizacion_inicial_titulares set estado_ejecucion = ?, descripcion_ejecucion = ?, fecha_ejecucion = ? where nroexpediente = ? and env_id = ?";

		PreparedStatement pst = null;
		ResultSet rstAgr = null;

		try {

			 pst = conn.prepareStatement(sql2);

			pst.setString(1, estado);
			pst.setString(2, descripcion_Err);
			Date now = new Date();
			// The execution time recorded is the moment of this update.
			pst.setTimestamp(3, new Timestamp(now.getTime()));

			pst.setString(4, nroExp);
			pst.setInt(5, 1001);  //ENV_ID

			pst.execute();
			// Committing here makes every status change durable right away, together with any
			// pending work on the shared connection.
			conn.commit();

		}catch(Exception e) {
			// Any failure, including one from commit, is rethrown as BusClassException; in the
			// main catch it ends up logged.
			throw new BusClassException(e);
		}
		finally{

			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
	}

	/**
	 * Actualiza el estado de la ejecucion
	 */
	private void actualizarEstadoProcesamientoPorIdEntidad(Connection conn, Double idEnt, String estado, String descripcion_Err) throws BusClassException, SQLException{

		// Same update as actualizarEstadoProcesamiento but keyed by the entity number, used when
		// the expediente number is empty.
		String sql2 = "update sincronizacion_inicial_titulares set estado_ejecucion = ?, descripcion_ejecucion = ?, fecha_ejecucion = ? where bus_ent_inst_name_num = ? and env_id = ?";

		PreparedStatement pst = null;
		ResultSet rstAgr = null;

		try {

			 pst = conn.prepareStatement(sql2);

			pst.setString(1, estado);
			pst.setString(2, descripcion_Err);
			Date now = new Date();
			pst.setTimestamp(3, new Timestamp(now.getTime()));

			// Bound as a double because the id was read as a double when the batch was loaded.
			pst.setDouble(4, idEnt);
			pst.setInt(5, 1001);  //ENV_ID

			pst.execute();
			conn.commit();

		}catch(Exception e) {
			throw new BusClassException(e);
		}
		finally{

			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}
	}

	/**
	 * Obtiene el numero del expediente de Entidad.
	 * @param conn
	 * @param envId
	 * @param estado
	 * @return ArrayList<Double>
	 */
	private ArrayList<Double> obtenerExpedientesAProcesar(Connection conn, int envId, String estado, int cantTandada){

		// The query takes environment, state and batch size in that order; on SQLException the
		// error is logged and the ids collected so far are returned, possibly none, so the run
		// just processes fewer expedientes.
		ArrayList<Double> arrExpedientes = new ArrayList<>();

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			String sql = SQL.SQL_OBTENER_EXPEDIENTES_SINCRONIZACION_INICIAL;

            pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
            pst.setString(2, estado);
            pst.setInt(3, cantTandada);

			rst = pst.executeQuery();

			while(rst.next()) {

				arrExpedientes.add(rst.getDouble("bus_ent_inst_name_num"));
			}

			return arrExpedientes;

		} catch (SQLException ex) {
			LogDocumentum.error(ex.getMessage(), ex);
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return arrExpedientes;

	}

	/**
	 * Obtiene la descripcion del titlar
	 */

	private String obtenerDescripcionXIdTitular(Connection conn, Integer titular, String prefijoEntidad, Integer envId, Integer langId) throws BusClassException{

		// Returns att_value_1 of the last row found for the given prefix, environment and titular
		// number, or an empty string; a query failure becomes a BusClassException with a localized
		// message.
		String desc_titular = "";

		try{

			String sql = SQL.SQL_OBTENER_DESCRIPCION_TITULAR;

			PreparedStatement pst = null;
			ResultSet rst = null;

            pst = conn.prepareStatement(sql);
            pst.setString(1, prefijoEntidad);
			pst.setInt(2, envId);
			pst.setInt(3, titular);

			rst = pst.executeQuery();

			while (rst.next())
			{
				// Obtengo la descripcion del titular
				desc_titular = rst .getString("att_value_1");
			}

			return desc_titular;

		} catch (SQLException ex) {
			ex.printStackTrace();

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));

		}

	}

	/**
	 * Obtiene el prefijo de la entidad asociada al tipo de titular
	 */
	private String obtenerPrefijoEntidadTipoTitular(Connection conn, Integer tipoTitular, Integer envId, Integer langId) throws BusClassException{

		// Starts as an empty string, so no matching row yields "", while a matching row whose
		// att_value_2 is null yields null; executeClass treats those two results differently.
		String prefijo = "";
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			String sql = SQL.SQL_OBTENER_PREFIJO_ENTIDAD_TIPO_TITULAR;

            pst = conn.prepareStatement(sql);
			pst.setInt(1, tipoTitular);
			pst.setInt(2,envId);

			rst = pst.executeQuery();

			while (rst.next())
			{
				prefijo = rst.getString("att_value_2");
			}

			return prefijo;

		} catch (SQLException ex) {
			ex.printStackTrace();

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}


	}

	/**
	 * Chequea si es persona jurídica o física.
	 * @param conn
	 * @param tipoTitular
	 * @param envId
	 * @param langId
	 * @return boolean
	 */
	private boolean checkSiTitularPersonaJuridicaOFisica(Connection conn, Integer tipoTitular, Integer envId, Integer langId) throws BusClassException{

		// Any single qualifying row makes the result true; no rows gives false, and a query
		// failure becomes a BusClassException.
		Boolean isPersonaJurOFisica = false;

		PreparedStatement pst = null;
		ResultSet rst = null;

		try{

			String sql = SQL.SQL_CHECK_SI_ES_PERSONA_FISICA_O_JURIDICA;

            pst = conn.prepareStatement(sql);
			pst.setInt(1,  tipoTitular);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while (rst.next())
			{
                if (rst.getString("att_value_1").equalsIgnoreCase("PERSONA FÍSICA") || rst.getString("att_value_1").equalsIgnoreCase("PERSONA JURÍDICA")){
                    isPersonaJurOFisica = true;
                }
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			//ERROR AL SABER SI ES PERSONA JUR O FISICA

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_CHEQUEAR_SI_ES_PERSONA_JUR_O_FISICA", langId, envId));

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return isPersonaJurOFisica;

	}

	/**
	 * Borra todos los registros que estan para este numero de expediente en la tabla TITULARES
	 */
	private void deleteDataHolderByNroExpediente(Connection conn,Integer envId, String nroExpediente, Integer LangId) throws BusClassException {

		PreparedStatement statement = null;

		try {
			// The delete takes the expediente number then the environment; a failure is rethrown,
			// which stops the batch before any insert for this expediente.
			String sql3 = SQL.SQL_ELIMINAR_TITULARES_EXPEDIENTE;

			statement = conn.prepareStatement(sql3);
			statement.setString(1, nroExpediente);
			statement.setInt(2, envId);

			statement.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_BORRAR_DATOS_TITULARES", LangId, envId));

		} finally {
			DBConnectionLocal.closeRecursos(statement, null, null, null);
		}

	}

	/**
	 * obtiene el identificador d ela instancia de ENT_EXP
	 */
	private Integer obtainEntityIdentifier(Connection conn, String nroExpediente, Integer envId, Integer LangId) throws BusClassException {

		// Keeps the id of the last row returned, or null when there is none; callers check for
		// null before inserting.
		Integer bus_ent_inst_id = null;

		PreparedStatement pst = null;
		ResultSet rst = null;

		try{

			String sql = SQL.SQL_OBTENER_ID_ENTIDAD_POR_NRO_EXPEDIENTE;

            pst = conn.prepareStatement(sql);
			pst.setString(1,  nroExpediente);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			while (rst.next())
			{
				bus_ent_inst_id  = rst.getInt("bus_ent_inst_id");
			}

			return bus_ent_inst_id;

		} catch (SQLException ex) {
			ex.printStackTrace();

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_ID_INSTANCIA_EXPEDIENTE", LangId, envId));
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}


	}

	/**
	 * Obtiene las etiquetas asociadas a un tipo de titular
	 * @param envId
	 * @return ArrayList<String>
	 */
	private ArrayList<String> searchTagsByOwner(Connection conn,Integer tipoTitular, Integer envId, int LangId) throws BusClassException {

		// Returns the tags in query order, which the callers rely on; the type and the environment
		// are bound four times in total, once for the type and three times for the environment.
		ArrayList<String> arrTitulares =new ArrayList<>();

		PreparedStatement pst = null;
		ResultSet rst = null;

		try{

			String sql = SQL.SQL_OBTENER_TAG_BY_TIPO_TITULAR;

            pst = conn.prepareStatement(sql);
			pst.setInt(1,  tipoTitular);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setInt(4, envId);

			rst = pst.executeQuery();

			while (rst.next())
			{
				arrTitulares.add(rst.getString("etiqueta"));
			}

			return arrTitulares;

		} catch (SQLException ex) {
			ex.printStackTrace();
			//ERROR AL OBTENER ETIQUETA POR TIPO DE TITULAR

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_TAG_X_TIPO_TITULAR", LangId, envId));
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

	}



	/**
	 * Inserta todos los datos en la tabla datos_titular_expediente
	 */
	private void insertDataHolder(Connection conn, Integer envId,String nroExpediente, Date now, int estado, Integer tipo_titular, String titular, Integer EntIdentifier, String interno_uno, String interno_dos, String interno_otros_datos,
								  String dato_uno, String dato_dos, String dato_tres, String dato_cuatro, String dato_cinco, String dato_seis, String dato_siete, String dato_ocho, String dato_nueve, String dato_diez, int langId) throws BusClassException{

		// Every string argument is uppercased before binding, so callers pass empty strings rather
		// than null; EntIdentifier is unboxed by setInt and must be non-null.
		PreparedStatement pst = null;
		new com.sun.jmx.snmp.Timestamp();

		try {
			String sql3 = SQL.SQL_INSERTAR_DATOS_TABLA_TITULARES;
			pst = conn.prepareStatement(sql3);

			pst.setInt(1, envId);
			pst.setString(2, nroExpediente);
			// Despite the parameter name, callers pass the expediente's creation date, which is
			// stored as a timestamp.
			pst.setTimestamp(3, new Timestamp(now.getTime()));
			pst.setInt(4, estado);
			pst.setInt(5, tipo_titular);
			pst.setString(6, titular.toUpperCase());
			pst.setInt(7, EntIdentifier);

			pst.setString(8,  interno_uno.toUpperCase());
			pst.setString(9, interno_dos.toUpperCase());
			pst.setString(10, interno_otros_datos.toUpperCase());

			pst.setString(11, dato_uno.toUpperCase());
			pst.setString(12, dato_dos.toUpperCase());
			pst.setString(13, dato_tres.toUpperCase());
			pst.setString(14, dato_cuatro.toUpperCase());
			pst.setString(15, dato_cinco.toUpperCase());
			pst.setString(16, dato_seis.toUpperCase());
			pst.setString(17, dato_siete.toUpperCase());
			pst.setString(18, dato_ocho.toUpperCase());
			pst.setString(19, dato_nueve.toUpperCase());
			pst.setString(20, dato_diez.toUpperCase());

			// No commit here; the row becomes durable when a later status update commits the
			// shared connection.
			pst.executeUpdate();

		} catch (SQLException e) {
			e.printStackTrace();

			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_INSERTAR_EN_TABLA_TITULARES", langId, envId));

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

	/**
	 * Obtiene el separador asociado al tipo de titular
	 */

	private String searchSeparatorDefinedByOwner(Connection conn,Integer tipoTitular, Integer envId, Integer LangId) throws BusClassException{

		// Returns the TT_EXP_REG_DESRIPCION_STR value of the type's ENT_TTIT instance, keeping the
		// last row, or an empty string when there is none; callers use the result as a regular
		// expression in String.split.
		String separador = "";
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			String sql = "select ent_inst_att_str_value as separador from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre='ENT_TTIT' and bus_ent_inst_name_num = ? and env_id = ? and reg_status = 0) and att_id = (select att_id_auto from attribute where att_name = 'TT_EXP_REG_DESRIPCION_STR') and env_id = ? and reg_status = 0";

			pst = conn.prepareStatement(sql);
			pst.setInt(1,  tipoTitular);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			rst = pst.executeQuery();

			while(rst.next())
			{
				separador = rst.getString("separador");
			}

			return separador;

		} catch (SQLException ex) {
			ex.printStackTrace();
			//ERROR AL OBTENER TAG TITULARES
			throw new BusClassException(MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_AL_OBTENER_TAG_TITULARES", LangId, envId));
		}
		finally {

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

}
