-- Expediente 2026-5-39-195080 (ENT_EXP195080, process PRO_EXP195080) holding the XML configurations: entity (FIEE_ARCHIVO_XML_STR) and process (FIEE_ARCHIVO_PDF_STR).
delete from pro_inst_attribute where pro_inst_id = 195080; delete from pro_instance where pro_inst_id_auto = 195080;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 195080; delete from bus_ent_instance where bus_ent_inst_id_auto = 195080;
delete from db_document where doc_id in (195081, 195082); delete from document where doc_id_auto in (195081, 195082);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (195080, 1001, 1001, 'ENT_EXP', 195080, '2026-5-39-195080', 'XML 7b', 1);
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (195081, 'confEntidad.txt', 75, 1001), (195082, 'confProceso.txt', 38, 1001);
insert into db_document (doc_id, doc_data, env_id) values (195081, convert_to(E'EXP_NRO_EXPEDIENTE_STR=FIEE_NRO_EXPEDIENTE_STR\nEXP_ASUNTO_STR=FIEE_ASUNTO_STR\n', 'UTF8'), 1001),
  (195082, convert_to(E'EXP_PROXIMO_PASO_STR=PROXIMO_PASO\n', 'UTF8'), 1001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, doc_id, env_id) select 195080, att_id_auto, s, d, 1001 from attribute
  join (values ('EXP_NRO_EXPEDIENTE_STR', '2026-5-39-195080', null), ('EXP_ASUNTO_STR', 'XML 7b', null), ('FIEE_ARCHIVO_XML_STR', 'confEntidad.txt', 195081),
  ('FIEE_ARCHIVO_PDF_STR', 'confProceso.txt', 195082)) v(n, s, d) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (195080, 1001, 1, 1001, 195080, 'PRO_EXP', 195080, 'admin');
