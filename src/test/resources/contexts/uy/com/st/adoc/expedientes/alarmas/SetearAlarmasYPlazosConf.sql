-- Expediente 2026/160051 of type 160052 in PRO_EXP 160051 (created 2030-05-01 09:00) at REALIZAR ACTUACION (ready 2030-05-02 09:00); expediente type 160052 and actuación type 160053 with one overdue (row 1) and one alarm (row 2) plazo each; the success message. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 160051 and 160054; delete from bus_ent_instance where bus_ent_inst_id_auto between 160051 and 160054;
delete from pro_inst_attribute where pro_inst_id = 160051; delete from pro_instance where pro_inst_id_auto = 160051;
delete from pro_ele_inst_attribute where pro_ele_inst_id in (select pro_ele_inst_id_auto from pro_ele_instance where pro_inst_id = 160051); delete from pro_ele_instance where pro_inst_id = 160051;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1, att_value_2, att_value_3) values
  (160051, 1001, 1001, 'ENT_EXP', 160051, '2026/160051', 160052, null, null), (160052, 1027, 1001, 'ENT_TEXP', 160052, 'Compras', null, null, null),
  (160053, 1017, 1001, 'ENT_TACT', 160053, 'Dictamen', null, null, null), (160054, 1006, 1001, 'ME', 160054, 'Plazos configurados', null, '1', 'MSG_PLAZOS_CONF_EXITOSAMENTE');
update bus_ent_instance set att_value_cmb = att_value_1 where bus_ent_inst_id_auto in (160051, 160052, 160053, 160054);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_date)
  values (160051, 1001, 1, 1001, 160051, 'PRO_EXP', 160051, '2030-05-01 09:00');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_date_ready) select 160051, 160051, e.pro_ele_id_auto, 1001, '2030-05-02 09:00'
  from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select t.id, a.att_id_auto, v.i, v.s, case when a.att_type = 'N' then cast(v.s as numeric) end, 1001 from (values
  ('PLAZO_NOM_STR', 1, 'Atraso'), ('PLAZO_NOM_STR', 2, 'Alarma'), ('PLAZO_TIPO_STR', 1, '1'), ('PLAZO_TIPO_STR', 2, '2'),
  ('PLAZO_DIAS_NUM', 1, '6'), ('PLAZO_DIAS_NUM', 2, '1'), ('PLAZO_HORAS_NUM', 1, '0'), ('PLAZO_HORAS_NUM', 2, '3'),
  ('PLAZO_USAR_STR', 1, 'false'), ('PLAZO_USAR_STR', 2, 'false'), ('PLAZO_MAIL_STR', 1, 'true'), ('PLAZO_MAIL_STR', 2, 'true'),
  ('PLAZO_MSG_STR', 1, 'true'), ('PLAZO_MSG_STR', 2, 'true'), ('PLAZO_USR_TSK_STR', 1, 'true'), ('PLAZO_USR_TSK_STR', 2, 'true'),
  ('PLAZO_GRU_TSK_STR', 1, 'false'), ('PLAZO_GRU_TSK_STR', 2, 'false'), ('PLAZO_USR_CRE_STR', 1, 'false'), ('PLAZO_USR_CRE_STR', 2, 'false'),
  ('PLAZO_GRU_CRE_STR', 1, 'false'), ('PLAZO_GRU_CRE_STR', 2, 'false'), ('PLAZO_GRUPO_STR', 1, '1111'), ('PLAZO_GRUPO_STR', 2, '1111'),
  ('PLAZO_MENSAJE', 1, 'Atrasado'), ('PLAZO_MENSAJE', 2, 'Por vencer')) v(n, i, s)
  cross join (values (160052), (160053)) t(id) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 160053, att_id_auto, 'Dictamen', 1001 from attribute where att_name = 'TA_NOMB_TIPO_ACTUACION_ENUM' and env_id = 1001;
