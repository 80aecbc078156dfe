-- Expediente 2024/130120 (ENT_EXP 130120, PRO_EXP 130120) whose completed task INICIAR EXPEDIENTE left the comment "Revisar antecedentes".
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, reg_user)
  select 1001, 1001, 'ENT_EXP', 130120, '2024/130120', 'admin' where not exists (select 1 from bus_ent_instance where bus_ent_id = 1001 and bus_ent_inst_name_num = 130120);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_id = 1001 and bus_ent_inst_name_num = 130120);
insert into pro_instance (pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user, reg_user)
  select 1001, 1, 1001, bus_ent_inst_id_auto, 'PRO_EXP', 130120, 'admin', 'admin' from bus_ent_instance where bus_ent_id = 1001 and bus_ent_inst_name_num = 130120
  and not exists (select 1 from pro_instance where pro_id = 1001 and pro_inst_name_num = 130120);
insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_date_end, reg_user)
  select p.pro_inst_id_auto, e.pro_ele_id_auto, 1001, 'C', now(), 'admin' from pro_instance p, pro_element e join task t on t.tsk_id_auto = e.tsk_id
  where p.pro_id = 1001 and p.pro_inst_name_num = 130120 and e.pro_id = 1001 and t.tsk_name = 'INICIAR EXPEDIENTE'
  and not exists (select 1 from pro_ele_instance i where i.pro_inst_id = p.pro_inst_id_auto and i.pro_ele_inst_status = 'C');
insert into pro_comment (env_id, pro_inst_id, pro_ele_inst_id, pro_inst_comment, reg_user)
  select 1001, i.pro_inst_id, i.pro_ele_inst_id_auto, 'Revisar antecedentes', 'admin' from pro_ele_instance i join pro_instance p on p.pro_inst_id_auto = i.pro_inst_id
  where p.pro_id = 1001 and p.pro_inst_name_num = 130120 and i.pro_ele_inst_status = 'C'
  and not exists (select 1 from pro_comment c where c.pro_ele_inst_id = i.pro_ele_inst_id_auto);
