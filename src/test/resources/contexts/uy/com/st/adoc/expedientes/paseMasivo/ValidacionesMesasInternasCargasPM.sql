-- Expedientes 2026-12-005-185001 (confidential) and 2026-12-005-185002 (ENT_EXP-18500x).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (185001, 185002);
delete from bus_ent_instance where bus_ent_inst_id_auto in (185001, 185002);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-12-005-' || i, 1 from (values (185001), (185002)) v(i);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, s, 1001 from attribute
  join (values (185001, 'EXP_CONFIDENCIALIDAD_ENUM', '2'), (185002, 'EXP_CONFIDENCIALIDAD_ENUM', '1')) v(i, n, s) on att_name = n where env_id = 1001;
