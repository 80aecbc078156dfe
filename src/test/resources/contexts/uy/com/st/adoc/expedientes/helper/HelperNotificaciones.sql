-- Expediente 2026/211400 in PRO_EXP 211400 whose alarm "Aviso" is defined, not yet run, and notifies group 1111 by email only, and the text of the mail subject.
delete from bus_ent_instance where bus_ent_inst_id_auto = 211401;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  values (211401, 1006, 1001, 'ME', 211401, 'Alarma de expediente', '1', 'MSG_PLAZO_MAIL_SUBJECT_EXP_ALARMA');
delete from bus_ent_instance where bus_ent_inst_id_auto = 211400; delete from pro_inst_attribute where pro_inst_id = 211400; delete from pro_instance where pro_inst_id_auto = 211400;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (211400, 1001, 1001, 'ENT_EXP', 211400, '2026/211400');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user, pro_inst_create_date, pro_inst_warn_date)
  values (211400, 1001, 1, 1001, 211400, 'PRO_EXP', 211400, 'admin', '2030-08-01 09:00', '2030-08-03 09:00');
insert into pro_inst_attribute (pro_inst_id, att_id, pro_inst_att_str_value, env_id) select 211400, a.att_id_auto, v.s, 1001 from (values ('ALARMA_DEFINIDA_STR', 'true'),
  ('ALARMA_EJECUTADA_STR', 'false'), ('ALARMA_NOMBRE_STR', 'Aviso'), ('ALARMA_NOTIFICAR_POR_MSG', 'false'), ('ALARMA_NOTIFICAR_POR_EMAIL', 'true'),
  ('ALARMA_NOT_GRUPOS', (select pool_id_auto || ';1111' from pool where pool_name = '1111')), ('ALARMA_MENSAJE', 'El expediente <EA_EXP_NRO_EXPEDIENTE_STR> tiene una <PLAZO_TIPO>')) v(n, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
