-- Mail set-up ENVIO195110MAIL: for every process, subject "Aviso del proceso ", body with the entity's number and subject; its documents say what to attach
-- (FIEE_ARCHIVO_XML_STR: of the process, none; FIEE_ARCHIVO_PDF_STR: of the entity, EXP_DOCUMENTO_ADJUNTO_STR).
delete from bus_ent_inst_attribute where bus_ent_inst_id = 195110; delete from bus_ent_instance where bus_ent_inst_id_auto = 195110;
delete from db_document where doc_id in (195111, 195112); delete from document where doc_id_auto in (195111, 195112);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, bus_ent_inst_name_pos) values (195110, 1037, 1001, 'ENVIO', 195110, 'MAIL');
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (195111, 'confProceso.txt', 1, 1001), (195112, 'confEntidad.txt', 26, 1001);
insert into db_document (doc_id, doc_data, env_id) values (195111, convert_to(';', 'UTF8'), 1001), (195112, convert_to('EXP_DOCUMENTO_ADJUNTO_STR;', 'UTF8'), 1001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, doc_id, env_id) select 195110, att_id_auto, v, d, 1001 from attribute join (values
  ('AT_USU_PROCESO_EMAIL', 'TODOS', null), ('AT_USU_SUBJECT_MAIL', 'Aviso del proceso ', null),
  ('ENTEMAIL_CONTENIDO', 'Expediente ${ENT_ATT_EXP_NRO_EXPEDIENTE_STR}: ${ENT_ATT_EXP_ASUNTO_STR}', null),
  ('FIEE_ARCHIVO_XML_STR', 'confProceso.txt', 195111), ('FIEE_ARCHIVO_PDF_STR', 'confEntidad.txt', 195112)) x(n, v, d) on att_name = n where env_id = 1001;
-- ENVIO1MAIL, the set-up EnvioEmail reads: every process.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 195115; delete from bus_ent_instance where bus_ent_inst_id_auto = 195115;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, bus_ent_inst_name_pos) values (195115, 1037, 1001, 'ENVIO', 1, 'MAIL');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 195115, att_id_auto, 'TODOS', 1001 from attribute where att_name = 'AT_USU_PROCESO_EMAIL';
