-- Expediente 2025-12-3-00042 (ENT_EXP-205230), the earlier number of an expediente received by FIEE.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 205230;
delete from bus_ent_instance where bus_ent_inst_id_auto = 205230;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (205230, 1001, 1001, 'ENT_EXP', 205230, '2025-12-3-00042');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 205230, att_id_auto, '2025-12-3-00042', 1001 from attribute where att_name = 'EXP_NRO_EXPEDIENTE_STR' and env_id = 1001;
