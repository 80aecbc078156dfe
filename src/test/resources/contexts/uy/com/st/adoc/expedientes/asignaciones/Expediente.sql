-- Expediente 2026/175030 (ENT_EXP-175030) from office J6A_OF, in J6A_SUB, its task REALIZAR ACTUACION taken by j6a_emp 3 days ago.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 175030;
delete from bus_ent_instance where bus_ent_inst_id_auto = 175030;
delete from pro_ele_instance where pro_inst_id = 175030;
delete from pro_inst_rol where pro_inst_id = 175030;
delete from pro_instance where pro_inst_id_auto = 175030;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2,
  att_value_7, att_value_8, att_value_num_2, ent_sta_id) values (175030, 1001, 1001, 'ENT_EXP', 175030, '2026/175030', 'Asunto 6a', 'j6a_emp',
  'J6A_SUB', 175002, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO'));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 175030, att_id_auto, s, x, 1001 from attribute join (values ('EXP_NRO_EXPEDIENTE_STR', '2026/175030', null::numeric),
  ('EXP_ASUNTO_STR', 'Asunto 6a', null), ('EXP_USUARIO_ACTUAL_STR', 'j6a_emp', null), ('EXP_OFICINA_ACTUAL_ENUM', 'J6A_SUB', null),
  ('EXP_OFICINA_ORIGEN_ENUM', '175002', 175002), ('EXP_USUARIO_ORIGEN_PASE_STR', 'j6a_jefe', null)) v(n, s, x) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (175030, 1001, 1, 1001, 175030, 'PRO_EXP', 175030, 'j6a_jefe');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id,
  pro_ele_inst_date_ready) select 175030, 175030, e.pro_ele_id_auto, 1001, 'A', 'j6a_emp', 175003, now() - interval '3 days'
  from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
