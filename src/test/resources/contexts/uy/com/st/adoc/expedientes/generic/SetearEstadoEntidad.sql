-- Expediente 2026/165001 on hold. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165001; delete from bus_ent_instance where bus_ent_inst_id_auto = 165001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  values (165001, 1001, 1001, 'ENT_EXP', 165001, '2026/165001', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'EN ESPERA' and env_id = 1001));
