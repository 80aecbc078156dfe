-- Expediente 2026-5-190-00907 (ENT_EXP190007) in process PRO_EXP190007 waiting in FIRMA. Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  select 1001, 1001, 'ENT_EXP', 190007, '2026-5-190-00907', 'Denuncias recibidas'
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190007);
insert into pro_instance (pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num)
  select 1001, 1, 1001, bus_ent_inst_id_auto, 'PRO_EXP', 190007 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190007
  and not exists (select 1 from pro_instance where pro_inst_name_pre = 'PRO_EXP' and pro_inst_name_num = 190007);
delete from pro_ele_instance where pro_inst_id = (select pro_inst_id_auto from pro_instance where pro_inst_name_pre = 'PRO_EXP' and pro_inst_name_num = 190007);
insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pool_id, pro_ele_inst_status)
  select p.pro_inst_id_auto, e.pro_ele_id_auto, 1001, e.pool_id, 'R' from pro_instance p join pro_element e on e.pro_id = p.pro_id and e.pro_ver_id = p.pro_ver_id
  join task t on t.tsk_id_auto = e.tsk_id where p.pro_inst_name_pre = 'PRO_EXP' and p.pro_inst_name_num = 190007 and t.tsk_name = 'FIRMA';
