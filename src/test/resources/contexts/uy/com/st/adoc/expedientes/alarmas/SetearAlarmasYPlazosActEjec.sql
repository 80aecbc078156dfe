-- Expediente 2026/160031 in PRO_EXP 160031 at REALIZAR ACTUACION (ready 2030-03-01 08:00); actuación type 160032 "Informe" with an alarm plazo (2 days) and an overdue plazo (5 days 4 h). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (160031, 160032); delete from bus_ent_instance where bus_ent_inst_id_auto in (160031, 160032);
delete from pro_inst_attribute where pro_inst_id = 160031; delete from pro_instance where pro_inst_id_auto = 160031; delete from pro_ele_instance where pro_inst_id = 160031; delete from pro_ele_inst_attribute where pro_ele_inst_id = 160031;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values
  (160031, 1001, 1001, 'ENT_EXP', 160031, '2026/160031'), (160032, 1017, 1001, 'ENT_TACT', 160032, 'Informe');
update bus_ent_instance set att_value_cmb = att_value_1 where bus_ent_inst_id_auto in (160031, 160032);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (160031, 1001, 1, 1001, 160031, 'PRO_EXP', 160031);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_date_ready) select 160031, 160031, e.pro_ele_id_auto, 1001, '2030-03-01 08:00'
  from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 160032, a.att_id_auto, v.i, v.s, case when a.att_type = 'N' then cast(v.s as numeric) end, 1001 from (values
  ('PLAZO_NOM_STR', 1, 'Alarma 2 dias'), ('PLAZO_NOM_STR', 2, 'Atraso 5 dias'), ('PLAZO_TIPO_STR', 1, '2'), ('PLAZO_TIPO_STR', 2, '1'),
  ('PLAZO_DIAS_NUM', 1, '2'), ('PLAZO_DIAS_NUM', 2, '5'), ('PLAZO_HORAS_NUM', 1, '0'), ('PLAZO_HORAS_NUM', 2, '4'),
  ('PLAZO_USAR_STR', 1, 'true'), ('PLAZO_USAR_STR', 2, 'true'), ('PLAZO_MAIL_STR', 1, 'false'), ('PLAZO_MAIL_STR', 2, 'true'),
  ('PLAZO_MSG_STR', 1, 'true'), ('PLAZO_MSG_STR', 2, 'true'), ('PLAZO_USR_TSK_STR', 1, 'true'), ('PLAZO_USR_TSK_STR', 2, 'true'),
  ('PLAZO_GRU_TSK_STR', 1, 'false'), ('PLAZO_GRU_TSK_STR', 2, 'false'), ('PLAZO_USR_CRE_STR', 1, 'false'), ('PLAZO_USR_CRE_STR', 2, 'true'),
  ('PLAZO_GRU_CRE_STR', 1, 'false'), ('PLAZO_GRU_CRE_STR', 2, 'false'), ('PLAZO_GRUPO_STR', 1, '1111'), ('PLAZO_GRUPO_STR', 2, '1111'),
  ('PLAZO_MENSAJE', 1, 'Vence pronto'), ('PLAZO_MENSAJE', 2, 'Vencido'), ('TA_NOMB_TIPO_ACTUACION_ENUM', 1, 'Informe')) v(n, i, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
