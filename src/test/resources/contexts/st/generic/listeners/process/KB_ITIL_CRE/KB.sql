-- JOBS-1b knowledge-base rows (env 1001): entity JB_KB, expediente 2020-12-1-05010 (instance 105010).
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, env_id) select 105010, 'JB_KB', 'JBKB', 1001 where not exists (select 1 from bus_entity where bus_ent_id_auto = 105010);
delete from bus_ent_instance where bus_ent_inst_id_auto = 105010;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (105010, 1001, 1001, 'ENT_EXP', 105010, '2020-12-1-05010', 'Asunto JB KB');
