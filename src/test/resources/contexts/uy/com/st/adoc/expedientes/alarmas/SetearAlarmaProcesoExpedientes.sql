-- Expediente 2026/160021 in a PRO_EXP instance with no alarm dates yet; the success message. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160021; delete from bus_ent_instance where bus_ent_inst_id_auto = 160021; delete from pro_instance where pro_inst_id_auto = 160021;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (160021, 1001, 1001, 'ENT_EXP', 160021, '2026/160021');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (160021, 1001, 1, 1001, 160021, 'PRO_EXP', 160021);
delete from bus_ent_instance where bus_ent_inst_id_auto = 160022;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  values (160022, 1006, 1001, 'ME', 160022, 'Alarma configurada correctamente', '1', 'MSG_EXITO_ALARMA_CONF_CORRECTAMENTE');
