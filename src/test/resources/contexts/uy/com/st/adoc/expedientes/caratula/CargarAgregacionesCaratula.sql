-- Links of 2024-7-1-35120: related to 2024-7-1-35121 (VIN 135120, type 1), added to 2024-7-1-35122 (VIN 135121, type 2, open).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (135120, 135121); delete from bus_ent_instance where bus_ent_inst_id_auto in (135120, 135121);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values
  (135120, 1005, 1001, 'VIN', 135120, '2024-7-1-35120', '2024-7-1-35121'), (135121, 1005, 1001, 'VIN', 135121, '2024-7-1-35122', '2024-7-1-35120');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select x.i, a.att_id_auto, x.v, 1001
  from (values (135120, '1'), (135121, '2')) x(i, v) join attribute a on a.att_name = 'VIN_TIPO_VINCULACION_STR' and a.env_id = 1001;
