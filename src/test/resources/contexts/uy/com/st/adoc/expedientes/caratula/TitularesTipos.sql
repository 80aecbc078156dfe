-- Holder type 135070 "Empresa 3b" whose sub-types are the instances (two companies) of entity type 135070 EMPRESA_3B (prefix TIT3B).
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, bus_ent_title, env_id) select 135070, 'EMPRESA_3B', 'TIT3B', 'Empresa 3b', 1001
  where not exists (select 1 from bus_entity where bus_ent_id_auto = 135070);
delete from bus_ent_instance where bus_ent_inst_id_auto between 135070 and 135072;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values
  (135070, 1002, 1001, 'ENT_TTIT', 135070, 'Empresa 3b', 'TIT3B'), (135071, 135070, 1001, 'TIT3B', 135071, 'Beta SRL', null), (135072, 135070, 1001, 'TIT3B', 135072, 'Acme SA', null);
