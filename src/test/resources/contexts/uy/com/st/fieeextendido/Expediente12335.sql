-- Expediente 2026-12-005-200020 of process PRO_EXP 12335: a copy of 2026-5-39-195070 (../adoc/fiee/exportacion/ExpedienteFiee7b.sql, loaded first) with the attachment anexo.txt.
delete from pro_ele_instance where pro_inst_id = 200020; delete from pro_inst_attribute where pro_inst_id = 200020; delete from pro_instance where pro_inst_id_auto = 200020 or (pro_inst_name_pre = 'PRO_EXP' and pro_inst_name_num = 12335);
delete from bus_ent_inst_document where bus_ent_inst_id = 200020; delete from db_document where doc_id between 200021 and 200023; delete from document where doc_id_auto between 200021 and 200023;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 200020; delete from bus_ent_instance where bus_ent_inst_id_auto = 200020; delete from firmas where nro_doc = '2026-12-005-200020';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, ent_sta_id)
  values (200020, 1001, 1001, 'ENT_EXP', 200020, '2026-12-005-200020', 'Expediente 7c', '1', 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, ent_inst_att_dte_value, env_id)
  select 200020, att_id, att_index_id, replace(replace(ent_inst_att_str_value, '2026-5-39-195070', '2026-12-005-200020'), 'Exportación 7b', 'Expediente 7c'), ent_inst_att_num_value, ent_inst_att_dte_value, env_id
  from bus_ent_inst_attribute where bus_ent_inst_id = 195070;
insert into document (doc_id_auto, doc_name, doc_size, env_id) select doc_id_auto + 4950, replace(doc_name, '2026-5-39-195070', '2026-12-005-200020'), doc_size, env_id from document where doc_id_auto in (195071, 195072)
  union all values (200023, 'anexo.txt', 20, 1001);
insert into db_document (doc_id, doc_data, env_id) select doc_id + 4950, doc_data, env_id from db_document where doc_id in (195071, 195072) union all values (200023, convert_to('Anexo del expediente', 'UTF8'), 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) select 200020, d, 1001 from generate_series(200021, 200023) d;
insert into firmas (nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula) select '2026-12-005-200020', replace(nomb_archivo, '2026-5-39-195070', '2026-12-005-200020'),
  usuario, fecha, pkcs7, env_name, version_caratula from firmas where nro_doc = '2026-5-39-195070' order by id;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (200020, 1001, 1, 1001, 200020, 'PRO_EXP', 12335, 'admin');
insert into pro_inst_attribute (pro_inst_id, att_id, att_index_id, pro_inst_att_str_value, env_id) select 200020, att_id_auto, 1, 'PASE_INTERNO', 1001 from attribute where att_name = 'EXP_PROXIMO_PASO_STR' and env_id = 1001;
