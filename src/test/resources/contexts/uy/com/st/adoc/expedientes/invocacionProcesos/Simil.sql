-- Pending SIMIL_EXPEDIENTES ENT_SIMIL_EXP210900 (copy of expediente 2026/210910 for process CONSULTA, with its PDF and actuaciones), expediente 2026/210910, and process PRO_CNS210920 invoked for it (INV_PROC_NUM_ENTIDAD_NUM 210900). The copy InvocarProceso leaves is marked done.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (210900, 210910, 210920);
delete from bus_ent_instance where bus_ent_inst_id_auto in (210900, 210910, 210920);
delete from pro_inst_attribute where pro_inst_id = 210920;
delete from pro_instance where pro_inst_id_auto = 210920;
delete from db_document where doc_id = 210900;
delete from document where doc_id_auto = 210900;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (210900, 'Expediente-2026/210910.pdf', 9, 1001);
insert into db_document (doc_id, doc_data, env_id) values (210900, convert_to('%PDF-1.4' || chr(10), 'UTF8'), 1001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select 210900, 1021, 1001, 'ENT_SIMIL_EXP', 210900, null, ent_sta_id_auto from bus_ent_status where ent_sta_name = 'NO_PROCESADO' and env_id = 1001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (210910, 1001, 1001, 'ENT_EXP', 210910, '2026/210910', 'Asunto simil'), (210920, 1020, 1001, 'CNS', 210920, null, null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, doc_id, env_id)
  select 210900, a.att_id_auto, x.i, x.v, x.d, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2026/210910', null), ('EXP_ASUNTO_STR', 1, 'Asunto simil', null),
  ('EXP_PRIORIDAD_ENUM', 1, '2', null), ('EXP_PROCESOS_A_INVOCAR_STR', 1, 'CONSULTA', null), ('EXP_ACTUACION_STR', 1, 'Informe 1', null),
  ('EXP_ACTUACION_STR', 2, 'Informe 2', null), ('EXP_DOCUMENTO_FORMA_DOC_STR', 1, 'Expediente-2026/210910.pdf', 210900)) x(n, i, v, d)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (210920, 1013, 1, 1001, 210920, 'PRO_CNS', 210920);
insert into pro_inst_attribute (pro_inst_id, att_id, pro_inst_att_str_value, pro_inst_att_num_value, env_id)
  select 210920, att_id_auto, '210900', 210900, 1001 from attribute where att_name = 'INV_PROC_NUM_ENTIDAD_NUM' and env_id = 1001;
update bus_ent_instance set ent_sta_id = (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'PROCESADO' and env_id = 1001)
  where bus_ent_inst_name_pre = 'ENT_SIMIL_EXP' and get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_NRO_EXPEDIENTE_STR') = '2026-5-211-01000';
