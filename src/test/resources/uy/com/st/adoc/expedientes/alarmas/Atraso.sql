-- Expediente 2026/315091 in PRO_EXP 315091 whose overdue plazo "Vencido" is defined, not yet run, and notifies group 1111 by splash message; its alarm is defined too.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 315091; delete from bus_ent_instance where bus_ent_inst_id_auto = 315091; delete from pro_inst_attribute where pro_inst_id = 315091; delete from pro_instance where pro_inst_id_auto = 315091;
delete from not_pool where not_id in (select not_id from notification where pro_inst_id = 315091); delete from notification where pro_inst_id = 315091;
delete from not_pool_log where not_id in (select not_id from notification_log where pro_inst_id = 315091); delete from notification_log where pro_inst_id = 315091;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (315091, 1001, 1001, 'ENT_EXP', 315091, '2026/315091');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user, pro_inst_create_date, pro_inst_overdue_date)
  values (315091, 1001, 1, 1001, 315091, 'PRO_EXP', 315091, 'admin', '2030-08-01 09:00', '2030-08-05 09:00');
insert into pro_inst_attribute (pro_inst_id, att_id, pro_inst_att_str_value, env_id) select 315091, a.att_id_auto, v.s, 1001 from (values ('ATRASO_DEFINIDO_STR', 'true'),
  ('ATRASO_EJECUTADO_STR', 'false'), ('ATRASO_NOMBRE_STR', 'Vencido'), ('ATRASO_NOTIFICAR_POR_MSG', 'true'), ('ATRASO_NOTIFICAR_POR_EMAIL', 'false'),
  ('ATRASO_NOT_GRUPOS', (select pool_id_auto || ';1111' from pool where pool_name = '1111')), ('ATRASO_MENSAJE', 'El expediente <EA_EXP_NRO_EXPEDIENTE_STR> tiene un <PLAZO_TIPO>'),
  ('ALARMA_DEFINIDA_STR', 'true'), ('ALARMA_EJECUTADA_STR', 'false')) v(n, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
