-- Expediente 2026/195020 holding the attached document informe.txt; its earlier download log rows are dropped.
delete from log_auditoria_archivos where nro_exp = '2026/195020';
delete from bus_ent_inst_document where bus_ent_inst_id = 195020;
delete from db_document where doc_id = 195020;
delete from document where doc_id_auto = 195020;
delete from bus_ent_instance where bus_ent_inst_id_auto = 195020;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  values (195020, 1001, 1001, 'ENT_EXP', 195020, '2026/195020', 1);
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (195020, 'informe.txt', 22, 1001);
insert into db_document (doc_id, doc_data, env_id) values (195020, convert_to('Informe de la oficina.', 'UTF8'), 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (195020, 195020, 1001);
