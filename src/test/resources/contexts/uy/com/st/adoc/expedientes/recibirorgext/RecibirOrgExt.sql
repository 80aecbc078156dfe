-- Expedientes 2026/195010 (EN_ORGANISMO_EXTERNO), 195011 (EN_FIEE_ORGANISMO_EXTERNO), 195012 (ACTIVO), each with process PRO_EXP and its open task.
delete from pro_ele_instance where pro_inst_id between 195010 and 195012;
delete from pro_inst_rol where pro_inst_id between 195010 and 195012;
delete from pro_instance where pro_inst_id_auto between 195010 and 195012;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 195010 and 195012;
delete from bus_ent_instance where bus_ent_inst_id_auto between 195010 and 195012;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select n, 1001, 1001, 'ENT_EXP', n, '2026/' || n, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = s)
  from (values (195010, 'EN_ORGANISMO_EXTERNO'), (195011, 'EN_FIEE_ORGANISMO_EXTERNO'), (195012, 'ACTIVO')) v(n, s);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select n, att_id_auto, 1, '2026/' || n, 1001
  from attribute, generate_series(195010, 195012) n where att_name = 'EXP_NRO_EXPEDIENTE_STR' and env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  select n, 1001, 1, 1001, n, 'PRO_EXP', n, 'admin' from generate_series(195010, 195012) n;
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select v.n, v.n, e.pro_ele_id_auto, 1001, 'A', 'admin', (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id
  join (values (195010, 'EN_ORGANISMO_EXTERNO'), (195011, 'EN_OE_POR_FIEE'), (195012, 'EN_ORGANISMO_EXTERNO')) v(n, k) on t.tsk_name = v.k where e.pro_id = 1001;
