-- Expediente 2026/180120 (ENT_EXP-180120) held by an external body, current user admin. Re-runnable.
delete from pro_ele_instance where pro_inst_id = 180120;
delete from pro_instance where pro_inst_id_auto = 180120;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 180120;
delete from bus_ent_instance where bus_ent_inst_id_auto = 180120;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (180120, 1001, 1001, 'ENT_EXP', 180120, '2026/180120', 'Asunto organismo externo', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'EN_ORGANISMO_EXTERNO' and env_id = 1001));
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (180120, 1001, 1, 1001, 180120, 'PRO_EXP', 180120, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select 180120, 180120, e.pro_ele_id_auto, 1001, 'A', 'admin', (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id
  where e.pro_id = 1001 and t.tsk_name = 'EN_ORGANISMO_EXTERNO';
