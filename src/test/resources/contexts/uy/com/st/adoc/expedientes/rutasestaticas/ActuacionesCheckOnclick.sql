-- Action type 165151 "Dictamen jurídico" of dependency 165152. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165151; delete from bus_ent_instance where bus_ent_inst_id_auto = 165151;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb)
  values (165151, 1017, 1001, 'ENT_TACT', 165151, 'Dictamen jurídico', 'Dictamen jurídico');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 165151, att_id_auto, '165152', 1001 from attribute where att_name = 'TA_DEPENDENCIA_STR' and env_id = 1001;
