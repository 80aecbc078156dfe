-- Expediente 2024/135021: an Informe signed by admin, then the undo of its pase to usuario_demo.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 135021; delete from bus_ent_instance where bus_ent_inst_id_auto = 135021 or (bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 135021);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (135021, 1001, 1001, 'ENT_EXP', 135021, '2024/135021');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 135021, a.att_id_auto, v.i, v.s, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2024/135021'),
  ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Informe'), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'AG - Deshacer pase usuario_demo'),
  ('EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR', 1, ''), ('EXP_HIS_ACTUACION_TIPO_A_MOSTRAR_STR', 2, 'VAL_TIPO_ACTUACION_DESHACER_PASE_TXT usuario_demo'),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'admin'),
  ('EXP_HIS_ACTUACION_OFICINA_STR', 1, '1111'), ('EXP_HIS_ACTUACION_OFICINA_STR', 2, '1111')) v(n, i, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
