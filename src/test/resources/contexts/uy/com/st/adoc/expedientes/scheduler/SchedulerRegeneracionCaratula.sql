-- Expediente 2026-12-005-171000 "Solicitud de licencia 5c" of type 171001, started at office 1111, with no carátula document. Re-runnable.
delete from bus_ent_inst_document where bus_ent_inst_id = 171000; delete from bus_ent_inst_attribute where bus_ent_inst_id = 171000; delete from bus_ent_instance where bus_ent_inst_id_auto in (171000, 171001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (171000, 1001, 1001, 'ENT_EXP', 171000, '2026-12-005-171000', 'Solicitud de licencia 5c', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001)),
  (171001, 1027, 1001, 'ENT_TEXP', 171001, 'Licencias 5c', null, null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 171000, a.att_id_auto, v.s, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026-12-005-171000'),
  ('EXP_ASUNTO_STR', 'Solicitud de licencia 5c'), ('EXP_OFICINA_ORIGEN_ENUM', '1111'), ('EXP_TIPO_EXPEDIENTE_ENUM', '171001'), ('EXP_FECHA_CREACION_STR', '01/12/2026'),
  ('EXP_PRIORIDAD_ENUM', '1'), ('EXP_CONFIDENCIALIDAD_ENUM', '1'), ('EXP_DOCUMENTO_FISICO_NUM', '1'), ('EXP_CLASIFICACION_STR', '1')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
