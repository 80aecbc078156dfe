-- Expediente 2026-12-005-171100 "Permiso 5c" whose only history entry (index 0, office 1111) is its carátula, never signed by the server; queued for re-signing, not processed. Re-runnable.
delete from bus_ent_inst_document where bus_ent_inst_id = 171100; delete from bus_ent_inst_attribute where bus_ent_inst_id = 171100; delete from bus_ent_instance where bus_ent_inst_id_auto = 171100;
delete from firmas where nro_doc = '2026-12-005-171100'; delete from clasificacion_expediente_his where nro_expediente = '2026-12-005-171100';
delete from expedientes_regenerar_firmas where nro_expediente = '2026-12-005-171100';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (171100, 1001, 1001, 'ENT_EXP', 171100, '2026-12-005-171100', 'Permiso 5c', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id) select 171100, a.att_id_auto, v.s, v.d, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026-12-005-171100', null),
  ('EXP_ASUNTO_STR', 'Permiso 5c', null), ('EXP_CLASIFICACION_STR', '3', null), ('EXP_HIS_ACTUACION_FECHA_DTM', null, timestamp '2026-12-01 10:00'), ('EXP_HIS_ACTUACION_PAGINAS_STR', '1', null),
  ('EXP_HIS_ACTUACION_PAG_FIN_STR', '1', null), ('EXP_HIS_ACTUACION_TIPO_STR', 'Carátula', null), ('EXP_HIS_ACTUACION_OFICINA_STR', '1111', null)) v(n, s, d) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into expedientes_regenerar_firmas (nro_expediente, env_id, bus_ent_inst_name_num, estado_ejecucion) values ('2026-12-005-171100', 1001, 171100, 'NO_PROCESADO');
