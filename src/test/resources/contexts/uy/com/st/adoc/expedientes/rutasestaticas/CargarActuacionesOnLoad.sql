-- Action type 165141 "Informe técnico". Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165141; delete from bus_ent_instance where bus_ent_inst_id_auto = 165141;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb)
  values (165141, 1017, 1001, 'ENT_TACT', 165141, 'Informe técnico', 'Informe técnico');
