-- Received-mail type EMAIL195100: subjects starting "INVOCACION DE FORMA DOCUMENTAL 7b" start an INVOCACION_FORMA_DOCUMENTAL.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 195100; delete from bus_ent_instance where bus_ent_inst_id_auto = 195100;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (195100, 1046, 1001, 'EMAIL', 195100);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 195100, att_id_auto, v, 1001 from attribute join (values
  ('EMAIL_ORDEN_RECEPCION', '1'), ('EMAIL_PROCESO_RELACIONADO', 'INVOCACION_FORMA_DOCUMENTAL'), ('EMAIL_EXP_REG_ASUNTO', '^INVOCACION DE FORMA DOCUMENTAL 7b')) x(n, v) on att_name = n where env_id = 1001;
