-- Expediente 2026/160001 with its alarm flag set, in a PRO_EXP instance with warning and overdue dates. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160001; delete from bus_ent_instance where bus_ent_inst_id_auto = 160001; delete from pro_instance where pro_inst_id_auto = 160001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (160001, 1001, 1001, 'ENT_EXP', 160001, '2026/160001');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 160001, att_id_auto, 'true', 1001 from attribute where att_name = 'AL_FLAG_SETEADA_ALARMA_STR' and env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_warn_date, pro_inst_overdue_date)
  values (160001, 1001, 1, 1001, 160001, 'PRO_EXP', 160001, '2030-01-10 09:00', '2030-01-20 09:00');
