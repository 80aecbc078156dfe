-- Expediente 135010 (ACTIVO).
delete from bus_ent_inst_attribute where bus_ent_inst_id = 135010; delete from bus_ent_instance where bus_ent_inst_id_auto = 135010 or (bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 135010);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id) values
  (135010, 1001, 1001, 'ENT_EXP', 135010, '2024/135010', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO'));
