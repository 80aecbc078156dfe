/*
 * Turns received emails into business objects. One method finds entity instances by name, prefix
 * and suffix through SQL. Another finds the one attachment whose name matches a configured
 * pattern, parses that XML and creates objects from it, with the other attachments passed along. A
 * third branches on the entity's configured process name to build a process or entity from the
 * attachments and may send an acknowledgement by mail. The methods keep no fields of their own.
 * Each one works only with the connection and platform object it receives.
 */
package uy.com.st.adoc.fiee.managers.email;

import biz.statum.sdk.mail.EMailData;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.xmlbeans.XmlException;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.fiee.helper.FileIOHelper;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.load.CreateApiaObjects;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.parse.ParserXMLApia;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.InformationVo;
import uy.com.st.adoc.fiee.managers.email.conf.Labels;
import uy.com.st.adoc.fiee.managers.email.conf.SQL;
import uy.com.st.adoc.fiee.vo.FileVo;

public class AccionesEmail{

	/**
	 * The query is the base SQL constant followed by a prefix condition and a suffix condition. A
	 * null or empty prefix or suffix becomes an "is null" test with no placeholder. For example,
	 * prefijo "EXP" and sufijo "" bind the name to 1 and "EXP" to 2, and test the suffix column
	 * for null. Each row's instance number is passed to getEntity together with the prefix and
	 * suffix as they were received. SQL failures come back wrapped in BusClassException.
	 */
	public ArrayList<Entity> obtenerArregloEntidad(Connection conn, ApiaAbstractClass clase
														, String nombreEntidad
														, String prefijo, String sufijo)throws BusClassException {
		
		ArrayList<Entity> listEnt = new ArrayList<Entity>();
		String sqlPrefijo = "bus_ent_inst_name_pre = ?";
		String sqlSufijo = "bus_ent_inst_name_pos = ?";
		if(prefijo == null || prefijo.equalsIgnoreCase("")){
			sqlPrefijo =  "bus_ent_inst_name_pre is null";
		}
		if(sufijo == null || sufijo.equalsIgnoreCase("")){
			sqlSufijo =  "bus_ent_inst_name_pos is null";
		}
		String sql = SQL.SQL_OBTENER_ENTIDADES_POR_NOMBRE + sqlPrefijo + 
		" and " + sqlSufijo;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Double numIter = null;
		Entity iter = null;
		// The name always takes placeholder 1. Prefix and suffix move the index forward only when
		// their "= ?" form was chosen above, so the bound values stay in step with the SQL text.
		int indice = 1;
		try{
			pst = conn.prepareStatement(sql);
			pst.setString(indice, nombreEntidad);
			if(prefijo != null && !prefijo.equalsIgnoreCase("")){
				indice++;
				pst.setString(indice, prefijo);
			}
			if(sufijo != null && !sufijo.equalsIgnoreCase("")){
				indice++;
				pst.setString(indice, sufijo);
			}
			rst = pst.executeQuery();
			while(rst.next()){
				// The number is read as a Double and passed on unchanged.
				numIter = rst.getDouble(SQL.SQL_BUS_ENT_INST_NAME_NUM);
				iter = clase.getEntity(prefijo, numIter, sufijo);
				listEnt.add(iter);
			}
		}catch(SQLException sqlE){
			throw new BusClassException(sqlE.fillInStackTrace());
		}finally{
			try{
				if(pst != null){
					pst.close();
				}
			}catch(Exception exc){
				throw new BusClassException(exc.fillInStackTrace());
			}
		}
		return listEnt;
	}
	
	/**
	 * Returns true on every path that does not throw. Work is done only when the check attribute,
	 * the pattern attribute and the attachment list are all present and non-empty. Any non-empty
	 * check value turns the step on.
	 */
	public boolean procesarEmailConXML(Entity entidadEmail, EMailData email,ReciboEmail rE,   Connection conn, ApiaAbstractClass aac
										, boolean addDocs2Ent)throws BusClassException {
		Log.logger.log("Comienza a procesar el xml");

		Attribute expRegXML = entidadEmail.getAttribute(Labels.EMAIL_ATT_EXP_REG_XML);

		Attribute checkXML = entidadEmail.getAttribute(Labels.EMAIL_ATT_CHECK_XML);

		
		Collection<EMailData.File> colFiles = email.getFiles();
		Collection<EMailData.File> colFilesOther = new ArrayList<EMailData.File>();
		if(	checkXML != null && checkXML.getValueAsString() != null
			&& !checkXML.getValueAsString().equalsIgnoreCase("") && colFiles != null
			&& expRegXML != null && expRegXML.getValueAsString() != null
			&& !expRegXML.getValueAsString().equalsIgnoreCase("")){
			Log.logger.log("Valida las expresiones");
			Iterator<EMailData.File> iterFiles = colFiles.iterator();
			EMailData.File fileIter = null;
			EMailData.File XML = null;
			while(iterFiles.hasNext()){
				Log.logger.log("Obtiene los adjuntos");
				Log.logger.log("expReg: " + expRegXML.getValueAsString());
				fileIter = iterFiles.next();
				// find() accepts a match anywhere in the name, so the pattern "\.xml$" matches
				// "datos.xml". The pattern is compiled again for each attachment.
				Pattern pattern = Pattern.compile(expRegXML.getValueAsString());
				Matcher matcher = pattern.matcher(fileIter.getName());
				Log.logger.log("filterName: " + fileIter.getName());
				// A later match overwrites an earlier one, so the last matching attachment is used
				// as the XML. Every attachment that does not match goes into the list of extra
				// files.
				if(matcher.find()){
					XML = fileIter;
				}else{
					colFilesOther.add(fileIter);
				}
			}
			if(XML == null){
				throw new BusClassException("No se encontro un archivo xml adjunto que cumpla la expresion: " 
												+ expRegXML.getValueAsString());
			}
			String pathXML = "";
			try{
				pathXML = XML.getLocation();
				Log.logger.log("Leo el archivo xml del fs: " + pathXML);
				String contentXML = FileIOHelper.readFileWithEncoding(pathXML, "UTF-8");
				Log.logger.log("Parseo el xml");
				ParserXMLApia parser = new ParserXMLApia();
				InformationVo info = parser.parserApia(contentXML);
				// The attachments that did not match are wrapped as path and name pairs and handed
				// to object creation.
				ArrayList<FileVo> adjuntos = new ArrayList<FileVo>();
				FileVo arch = null;
				for(EMailData.File f : colFilesOther){
					arch = new FileVo();
					arch.setPath(f.getLocation());
					arch.setName(f.getName());
					adjuntos.add(arch);
				}
				Log.logger.log("Creo los objetos en apia");
				new CreateApiaObjects().createObjects(aac, info, adjuntos, addDocs2Ent);
				return true;
				
			}catch(IOException ioe){
				throw new BusClassException("Error al intentar obtener el archivo xml de la ubicacion: " 
												+ pathXML);
			}catch(XmlException xmlExp){
				throw new BusClassException("Error al parsear el xml. " + xmlExp.getMessage());
			}	

		}else{
			return true;
		}
	}
	
	/**
	 * Branches on the process name stored in the email entity. Only the
	 * IMPORTAR_FIEE_DESDE_SCHEDULER branch returns a process, or null when it cannot be created.
	 * Every other name, whether or not it is listed, ends with null.
	 */
	public Process procesarEmailRecivido(Entity entidadEmail, EMailData email,ReciboEmail rE,   Connection conn, ApiaAbstractClass aac
											, boolean addDocs2Ent)throws BusClassException, XmlException{
		
		String nomProc = entidadEmail.getAttribute(Labels.EMAIL_ATT_PROCESO).getValueAsString();
        if (nomProc.equals("IMPORTAR_FIEE_DESDE_SCHEDULER")){
            Process pro = aac.createCreationProcess(nomProc);
            if (pro == null)
                return pro;
            // The process is persisted once before documents are added. Its entity is persisted
            // again after the attachments are stored.
            pro.persist(aac.getCurrentUser().getLogin());
            Collection<EMailData.File> documentos = email.getFiles();
            if (documentos != null){
                Iterator<EMailData.File> iterDocuments = documentos.iterator();
                EMailData.File iterDoc = null;
                // pos pairs each PDF with the signature that follows it. The order a.pdf, a.p7s,
                // b.pdf, b.p7s gives index 0 to the first pair and index 1 to the second. A .p7s
                // file that arrives before any PDF is skipped, because entro is still false.
                int pos = 0;
                ArrayList<Object> nombrePdfsEntrada = new ArrayList<Object>();
                PDFFactory oPDFFactory =  new PDFFactory();
                boolean entro = false;
                while (iterDocuments.hasNext()){
                    iterDoc = iterDocuments.next();
                    // Extension checks are case-sensitive, so ".XML" or ".PDF" do not match here.
                    // Files with any other extension are ignored.
                    if (iterDoc.getName().endsWith(".xml")){
                        pro.getEntity().getAttribute("FIEE_ARCHIVO_XML_STR").addDocument(iterDoc.getLocation(), iterDoc.getName(), iterDoc.getName(), false);
                    }else if (iterDoc.getName().endsWith(".pdf")){
                        pro.getEntity().getAttribute("FIEE_ARCHIVOS_POR_SEPARADO_PDF_STR").addDocument(pos, iterDoc.getLocation(), iterDoc.getName(), iterDoc.getName(), false);
                        nombrePdfsEntrada.add(iterDoc.getLocation());
                        entro = true;
                    }else if (iterDoc.getName().endsWith(".p7s")){
                    	if(entro){
                    		pro.getEntity().getAttribute("FIEE_ARCHIVOS_P7S_STR").addDocument(pos, iterDoc.getLocation(), iterDoc.getName(), iterDoc.getName(), false);
                            pos++;
                    	}
                    }
                }
                // Removes every "FIEE: " from the subject. What remains becomes both the case
                // number and the PDF file name; for example, "FIEE: ABC-12" gives "ABC-12.pdf".
                email.setSubject(email.getSubject().replace("FIEE: ", ""));
                String nombExpedientePdf = email.getSubject()+".pdf";
                // A subject that contains a path separator, or that File reduces to a different
                // name, is rejected. This keeps the output file inside the destination folder.
                if (nombExpedientePdf.indexOf('/') >= 0 || nombExpedientePdf.indexOf('\\') >= 0
                        || !new File(nombExpedientePdf).getName().equals(nombExpedientePdf)){
                    throw new BusClassException("Nombre de expediente no valido: " + email.getSubject());
                }
                String pathPdfSalida = Parameters.TMP_FILE_STORAGE+Values.PATH_DESTINO_EXP_GENERADOS_REL + nombExpedientePdf;
                // The PDFs are joined in the order the attachments arrived. The case number passed
                // to the join comes from the current entity, not from the subject.
                oPDFFactory.concatPdf(nombrePdfsEntrada, pathPdfSalida, false, aac.getCurrentLanguageId(), aac.getCurrentEnvironmentId(), aac.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
                pro.getEntity().getAttribute("FIEE_ARCHIVO_PDF_STR").addDocument(pathPdfSalida, nombExpedientePdf, nombExpedientePdf, false);
                pro.getEntity().getAttribute("FIEE_NRO_EXPEDIENTE_STR").setValue(email.getSubject());
                pro.getEntity().persist(aac.getCurrentUser().getLogin());
            }
            return pro;
        }else{
            // When several attachments share an extension, the last .xml and the last .pdf are the
            // ones used.
            if (nomProc.equals("SIMIL_EXPEDIENTES")){
                //Creo el expediente a partir del XML adjunto, con el pdf adjunto como "Forma Documental"
                //y el contenido del email en EXP_ID_NRO_EXP_FECHA_PASE_STR.

                String xmlString  = "";
                String pathArchivoXML = "";
                String pathArchivoPDF = "";
                if (email.getFiles() == null){
                    throw new BusClassException("El email no contiene archivos adjuntos");
                }
                Iterator<EMailData.File> iterDocuments = email.getFiles().iterator();
                EMailData.File iterDoc = null;
                while (iterDocuments.hasNext()){
                    iterDoc = iterDocuments.next();
                    if (iterDoc.getName().endsWith(".xml")){
                        pathArchivoXML = iterDoc.getLocation();
                    }
                    if (iterDoc.getName().endsWith(".pdf")){
                        pathArchivoPDF = iterDoc.getLocation();
                    }
                }

                try{
                    xmlString = FileIOHelper.readFileWithEncoding(pathArchivoXML, "UTF-8");
                }catch (IOException e) {
                    throw new BusClassException("Error al procesar el archivo .XML");
                }
                // The entity is created from the parsed XML with no extra attachments.
                Entity entidadSimilExp = new CreateApiaObjects().createObjects(aac, new ParserXMLApia().parserApia(xmlString), null, false);
                entidadSimilExp.getAttribute("EXP_DOCUMENTO_FORMA_DOC_STR").addDocument(pathArchivoPDF, "FormaDocumental.pdf", "FormaDocumental.pdf", false);
                entidadSimilExp.getAttribute("EXP_ID_NRO_EXP_FECHA_PASE_STR").setValue(email.getContent());
                entidadSimilExp.getAttribute("EXP_EMAIL_ORIGEN_ORGANISMO_STR").setValue(email.getFrom().getEmail());
                entidadSimilExp.setStatus("NO_PROCESADO");
                String asunto = email.getSubject();
                String nroExp = "";
                // split with limit -1 keeps the text after the first occurrence of the phrase, so
                // "...FORMA DOCUMENTAL 12-34" gives "12-34". If nothing follows the phrase, the
                // result is empty and no acknowledgement is sent.
                if(asunto.contains("INVOCACION A PROCESO, DESDE LA FORMA DOCUMENTAL ")){
                	nroExp = asunto.split("INVOCACION A PROCESO, DESDE LA FORMA DOCUMENTAL ", -1)[1];
                }
                if(!nroExp.equals("")){
                	enviarEmailAcuseRecibo(aac, email.getFrom().getEmail(), "ACUSE DE RECIBO DE INVOCACION DE PROCESO, DESDE LA FORMA DOCUMENTAL " + nroExp);
                }
                return null;
            }else{
                // Every attachment is added to the new entity. The status is set only when the
                // attachment list is not null.
                if (nomProc.equals("INVOCACION_FORMA_DOCUMENTAL")){
                    //Creo la entidad de invocacion con los adjuntos del email y el
                    //numero de expediente o identificador tomado del contenido.

                    Entity entInvFormDoc = aac.createEntity("INVOCACION_FORMA_DOCUMENTAL");

                    if (entInvFormDoc != null){
                        Collection<EMailData.File> documentos = email.getFiles();
                        if (documentos != null){
                            Iterator<EMailData.File> iterDocuments = documentos.iterator();
                            EMailData.File iterDoc = null;
                            ArrayList<String> nombrePdfsEntrada = new ArrayList<String>();
                            while (iterDocuments.hasNext()){
                                iterDoc = iterDocuments.next();
                                nombrePdfsEntrada.add(iterDoc.getLocation());
                                entInvFormDoc.addDocument(iterDoc.getLocation(),iterDoc.getName());
                            }
                            entInvFormDoc.getAttribute("EXP_ASUNTO_IFD_STR").setValue("");
                            entInvFormDoc.setStatus("NO_PROCESADO");
                        }
                        String idONroForDoc = email.getContent();
                        // Content that contains "-" is stored as a case number, for example
                        // "100-2". Any other content, for example "555", is stored as an
                        // identifier. The acknowledgement is sent before persist, so a failure to
                        // send leaves the entity unsaved.
                        if(idONroForDoc.contains("-")){
                            entInvFormDoc.getAttribute("EXP_NRO_EXPEDIENTE_IFD_STR").setValue(email.getContent());
                            enviarEmailAcuseRecibo(aac, email.getFrom().getEmail(), "ACUSE DE RECIBO DE INVOCACION DE FORMA DOCUMENTAL " + email.getContent());
                        }else{
                            entInvFormDoc.getAttribute("EXP_IDENTIFICADOR_IFD_STR").setValue(email.getContent());
                            enviarEmailAcuseRecibo(aac, email.getFrom().getEmail(), "ACUSE DE RECIBO DE INVOCACION DE FORMA DOCUMENTAL CON ID: " + email.getContent());
                        }
                        entInvFormDoc.persist(aac.getCurrentUser().getLogin());
                    }
                }else{
                    // The two acknowledgement process names take no action and end with the final
                    // null.
                    if (nomProc.equals("ACUSE_DE_RECIBO_INVOCACION_PROCESO")){

                    }else{
                        if (nomProc.equals("ACUSE_DE_RECIBO_INVOCACION_FORMA_DOC")){

                        }
                    }
                }
            }
        }
        return null;
	}




    /**
     * Sends to one recipient, with the given subject and an empty body.
     */
    private void enviarEmailAcuseRecibo(ApiaAbstractClass aac, String email, String asunto) throws BusClassException {
        String [] emailsDestino = new String[1];
        emailsDestino[0] = email;
        aac.sendMail(emailsDestino, asunto, "");
    }



    /**
     * Returns null when the process name is null or empty, when the identifier is null, or when no
     * row is found. If several rows come back, the last one decides the result. With an attribute
     * name, the lookup is by process, attribute and value. Without one, the identifier is parsed
     * as an instance number, and text that is not a number ends in a wrapped exception.
     */
    Process obtenerProceso(String nomProc, String identInstancia, String nomAtt
							, Connection conn, ApiaAbstractClass aac)throws BusClassException{
		Process pro = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		if(nomProc != null && !nomProc.equalsIgnoreCase("") && identInstancia != null){
			if(nomAtt != null && !nomAtt.equalsIgnoreCase("")){
				String sqlPro = SQL.SQL_OBTENER_PROCESO_POR_ATRIBUTO;
				String prefijo = null;
				String sufijo = null;
				try{
					pst = conn.prepareStatement(sqlPro);
					pst.setString(1, nomProc);
					pst.setString(2, nomAtt);
					pst.setString(3, identInstancia);
					
					rst = pst.executeQuery();
					while(rst.next()){
						prefijo = rst.getString(SQL.SQL_PRO_PREFIJO);
						sufijo = rst.getString(SQL.SQL_PRO_SUFIJO);
						Double numero = rst.getDouble(SQL.SQL_PRO_NUM_INST);
						// The instance number is read as a Double and cut to an int before the
						// lookup.
						pro = aac.getProcess(prefijo, numero.intValue(), sufijo);
					}
				}catch(Exception sqlE){
					throw new BusClassException(sqlE.fillInStackTrace());
				}finally{
					try{
						if(pst != null){
							pst.close();
						}
					}catch(Exception exc){
						throw new BusClassException(exc.fillInStackTrace());
					}
				}
			}else{
				String sqlPro = SQL.SQL_OBTENER_PROCESO_POR_NUM_INSTANCIA;
				String prefijo = null;
				String sufijo = null;
				try{
					pst = conn.prepareStatement(sqlPro);
					pst.setInt(1, Integer.parseInt(identInstancia));
					pst.setString(2, nomProc);
					rst = pst.executeQuery();
					while(rst.next()){
						prefijo = rst.getString(SQL.SQL_PRO_PREFIJO);
						sufijo = rst.getString(SQL.SQL_PRO_SUFIJO);
						pro = aac.getProcess(prefijo, Integer.parseInt(identInstancia), sufijo);
					}
					
				}catch(Exception sqlE){
					throw new BusClassException(sqlE.fillInStackTrace());
				}finally{
					try{
						if(pst != null){
							pst.close();
						}
					}catch(Exception exc){
						throw new BusClassException(exc.fillInStackTrace());
					}
				}
			}
		}
		return pro;
	}
}
