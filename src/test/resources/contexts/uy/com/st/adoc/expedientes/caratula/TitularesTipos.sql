-- Holder type 135070 "Empresa 3b" (sub-types: instances of prefix TIT3B) and its two companies.
delete from bus_ent_instance where bus_ent_inst_id_auto between 135070 and 135072;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values
  (135070, 1002, 1001, 'ENT_TTIT', 135070, 'Empresa 3b', 'TIT3B'), (135071, null, 1001, 'TIT3B', 135071, 'Beta SRL', null), (135072, null, 1001, 'TIT3B', 135072, 'Acme SA', null);
