-- Expediente 2026/160041 of type 160042 in PRO_EXP 160041 created 2030-04-01 10:00; the type has an alarm plazo (3 days) and an overdue plazo (10 days 2 h). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (160041, 160042); delete from bus_ent_instance where bus_ent_inst_id_auto in (160041, 160042);
delete from pro_inst_attribute where pro_inst_id = 160041; delete from pro_instance where pro_inst_id_auto = 160041;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1) values
  (160041, 1001, 1001, 'ENT_EXP', 160041, '2026/160041', 160042), (160042, 1027, 1001, 'ENT_TEXP', 160042, 'Licitación', null);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_date)
  values (160041, 1001, 1, 1001, 160041, 'PRO_EXP', 160041, '2030-04-01 10:00');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 160042, a.att_id_auto, v.i, v.s, case when a.att_type = 'N' then cast(v.s as numeric) end, 1001 from (values
  ('PLAZO_NOM_STR', 1, 'Atraso 10 dias'), ('PLAZO_NOM_STR', 2, 'Alarma 3 dias'), ('PLAZO_TIPO_STR', 1, '1'), ('PLAZO_TIPO_STR', 2, '2'),
  ('PLAZO_DIAS_NUM', 1, '10'), ('PLAZO_DIAS_NUM', 2, '3'), ('PLAZO_HORAS_NUM', 1, '2'), ('PLAZO_HORAS_NUM', 2, '0'),
  ('PLAZO_USAR_STR', 1, 'true'), ('PLAZO_USAR_STR', 2, 'true'), ('PLAZO_MAIL_STR', 1, 'true'), ('PLAZO_MAIL_STR', 2, 'false'),
  ('PLAZO_MSG_STR', 1, 'true'), ('PLAZO_MSG_STR', 2, 'true'), ('PLAZO_USR_TSK_STR', 1, 'true'), ('PLAZO_USR_TSK_STR', 2, 'true'),
  ('PLAZO_GRU_TSK_STR', 1, 'false'), ('PLAZO_GRU_TSK_STR', 2, 'false'), ('PLAZO_USR_CRE_STR', 1, 'false'), ('PLAZO_USR_CRE_STR', 2, 'false'),
  ('PLAZO_GRU_CRE_STR', 1, 'false'), ('PLAZO_GRU_CRE_STR', 2, 'false'), ('PLAZO_GRUPO_STR', 1, ''), ('PLAZO_GRUPO_STR', 2, ''),
  ('PLAZO_MENSAJE', 1, 'Expediente atrasado'), ('PLAZO_MENSAJE', 2, 'Expediente por vencer')) v(n, i, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
