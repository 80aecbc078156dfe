-- Expediente 2024/130140 (ENT_EXP 130140, active) with its start of procedure in the history. Reset on each run.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 130140; delete from bus_ent_inst_document where bus_ent_inst_id = 130140; delete from bus_ent_instance where bus_ent_inst_id_auto = 130140;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, ent_sta_id)
  values (130140, 1001, 1001, 'ENT_EXP', 130140, '2024/130140', 'Actuación con adjuntos', '1', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO'));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 130140, a.att_id_auto, x.i, x.v, 1001 from (values
  ('EXP_NRO_EXPEDIENTE_STR', 1, '2024/130140'), ('EXP_ASUNTO_STR', 1, 'Actuación con adjuntos'), ('EXP_OFICINA_ACTUAL_ENUM', 1, '1111'),
  ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Inicio de Tramite'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'), ('EXP_HIS_ACTUACION_FECHA_STR', 1, '2024-02-01 10:00:00'),
  ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 1, '1'), ('EXP_HIS_ACTUACION_DESGL_STR', 1, 'No')) x(n, i, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
