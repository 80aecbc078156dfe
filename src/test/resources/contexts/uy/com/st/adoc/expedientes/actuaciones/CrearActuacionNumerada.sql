-- Action type 130090 "Resolución 3a" that requires numbering; numbered actuaciones of earlier runs are removed.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb, reg_user)
  select 1017, 1001, 'ENT_TACT', 130090, 'Resolución 3a', 'Resolución 3a', 'admin' where not exists (select 1 from bus_ent_instance where bus_ent_id = 1017 and bus_ent_inst_name_num = 130090);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_id = 1017 and bus_ent_inst_name_num = 130090);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select i.bus_ent_inst_id_auto, a.att_id_auto, 'true', 1001 from bus_ent_instance i, attribute a
  where i.bus_ent_id = 1017 and i.bus_ent_inst_name_num = 130090 and a.att_name = 'TA_REQUIERE_NUMERACION_STR' and a.env_id = 1001;
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_id = 1014 and att_value_6 = 'resolucion-130091.pdf');
delete from bus_ent_instance where bus_ent_id = 1014 and att_value_6 = 'resolucion-130091.pdf';
