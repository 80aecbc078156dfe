-- Public expediente 2024-7-1-35060 (ENT_EXP/PRO_EXP 135060) with the PDFs of actuaciones 0..2.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 135060; delete from bus_ent_instance where bus_ent_inst_id_auto = 135060 or (bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 135060);
delete from pro_instance where pro_inst_id_auto = 135060 or (pro_id = 1001 and pro_inst_name_num = 135060);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values
  (135060, 1001, 1001, 'ENT_EXP', 135060, '2024-7-1-35060', null, '1');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (135060, 1001, 1, 1001, 135060, 'PRO_EXP', 135060);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 135060, a.att_id_auto, v.i, v.s, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2024-7-1-35060'), ('EXP_CONFIDENCIALIDAD_ENUM', 1, '1'),
  ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Informe'), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'Informe'), ('EXP_HIS_ACTUACION_TIPO_STR', 3, 'Dictamen'),
  ('EXP_HIS_ARCHIVO_NOMBRE_STR', 1, 'Actuacion-0-2024-7-1-35060.pdf'), ('EXP_HIS_ARCHIVO_NOMBRE_STR', 2, 'Actuacion-1-2024-7-1-35060.pdf'),
  ('EXP_HIS_ARCHIVO_NOMBRE_STR', 3, 'Actuacion-2-2024-7-1-35060.pdf'), ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 1, '0'),
  ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 2, '1'), ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 3, '2')) v(n, i, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
