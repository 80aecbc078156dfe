-- Expediente 2026-12-005-200060 (ENT_EXP200060) of process PRO_EXP200060, running at REALIZAR ACTUACION; sent out (status EN_ORGANISMO_EXTERNO).
delete from pro_inst_rol where pro_inst_id = 200060; delete from pro_ele_instance where pro_inst_id = 200060; delete from pro_instance where pro_inst_id_auto = 200060;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 200060; delete from bus_ent_instance where bus_ent_inst_id_auto = 200060;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  select 200060, 1001, 1001, 'ENT_EXP', 200060, '2026-12-005-200060', 'Existente 7c', ent_sta_id_auto from bus_ent_status where ent_sta_name = 'EN_ORGANISMO_EXTERNO';
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 200060, att_id_auto, v, 1001 from attribute
  join (values ('EXP_NRO_EXPEDIENTE_STR', '2026-12-005-200060'), ('EXP_ASUNTO_STR', 'Existente 7c')) x(n, v) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (200060, 1001, 1, 1001, 200060, 'PRO_EXP', 200060, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pool_id)
  select 200060, 200060, e.pro_ele_id_auto, 1001, 'R', e.pool_id from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
