-- SIMIL_EXPEDIENTES instance 239 (the number the class names) holding a FIEE header as FIEE_ARCHIVO_FIEE_STR.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 200050; delete from bus_ent_instance where bus_ent_inst_id_auto = 200050 or (bus_ent_inst_name_pre = 'ENT_SIMIL_EXP' and bus_ent_inst_name_num = 239);
delete from db_document where doc_id = 200051; delete from document where doc_id_auto = 200051;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (200050, 1021, 1001, 'ENT_SIMIL_EXP', 239);
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (200051, 'FIEE-2026-12-005-200050.fiee', 36, 1001);
insert into db_document (doc_id, doc_data, env_id) values (200051, convert_to(E'MIME-version: 1.0\nFIEE-version: 1.2\n', 'UTF8'), 1001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, doc_id, env_id) select 200050, att_id_auto, 'FIEE-2026-12-005-200050.fiee', 200051, 1001
  from attribute where att_name = 'FIEE_ARCHIVO_FIEE_STR' and env_id = 1001;
