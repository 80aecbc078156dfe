-- Office OF_T5 (Oficina T5). Expediente 2026-1-1-320001 (320001, ACTIVO, created 2026-05-04 15:00 in OF_T5): actuación 1 by u_t5a (2026-05-05), 2 by u_t5b (2026-05-07),
-- classified Secreto since 2026-05-10 08:00; its backup copy 2026-1-1-320001-Respaldo_1 (320002). Loaded by the tests and rolled back.
insert into pool (pool_name, pool_desc, pool_generated, pool_type) values ('OF_T5', 'Oficina T5', '0', 'O');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name = 'OF_T5';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8,
  att_value_dte_1, bus_ent_inst_create_data, ent_sta_id) select *, (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO') from (values
  (320001, 1001, 1001, 'ENT_EXP', 320001, '2026-1-1-320001', 'CONSULTA T5 PRUEBA', 'OF_T5', timestamp '2026-05-04 15:00', timestamp '2026-05-04 15:00'),
  (320002, 1001, 1001, 'ENT_EXP', 320002, '2026-1-1-320001-Respaldo_1', 'CONSULTA T5 PRUEBA', 'OF_T5', timestamp '2026-05-04 15:00', timestamp '2026-05-04 15:00')) v;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select 320001, a.att_id_auto, v.i, v.s, v.d, 1001 from (values ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Caratula T5', null), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'Informe T5', null),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'u_t5a', null), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'u_t5b', null),
  ('EXP_HIS_ACTUACION_OFICINA_COD_STR', 1, 'OF_T5', null), ('EXP_HIS_ACTUACION_OFICINA_COD_STR', 2, 'OF_T5', null),
  ('EXP_HIS_ACTUACION_FECHA_DTM', 1, null, timestamp '2026-05-05 10:00'), ('EXP_HIS_ACTUACION_FECHA_DTM', 2, null, timestamp '2026-05-07 10:00')
  ) v(n, i, s, d) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into clasificacion_expediente_his (env_id, nro_expediente, asunto, clasificacion, fecha_inicio_clasificacion) values
  (1001, '2026-1-1-320001', 'CONSULTA T5 PRUEBA', 'Secreto', '2026-05-10 08:00');
