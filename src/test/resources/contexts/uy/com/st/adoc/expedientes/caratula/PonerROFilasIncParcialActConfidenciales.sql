-- Public expediente 2026-12-005-140090 (ENT_EXP 140090) whose actuación 1 of two is confidential (2).
delete from bus_ent_inst_attribute where bus_ent_inst_id = 140090; delete from bus_ent_instance where bus_ent_inst_id_auto = 140090;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_3) values (140090, 1001, 1001, 'ENT_EXP', 140090, '2026-12-005-140090', '1');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 140090, att_id_auto, i, v, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2026-12-005-140090'),
  ('EXP_CONFIDENCIALIDAD_ENUM', 1, '1'), ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 1, '1'), ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 2, '2')) x(n, i, v) join attribute on att_name = n and env_id = 1001;
