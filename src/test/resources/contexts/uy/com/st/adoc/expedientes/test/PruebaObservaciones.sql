-- Expediente process PRO_EXP105050 whose only available task is A LA ESPERA (pro_ele_inst 105050).
delete from pro_comment where pro_inst_id = 105050; delete from pro_ele_instance where pro_inst_id = 105050; delete from pro_instance where pro_inst_id_auto = 105050;
delete from bus_ent_instance where bus_ent_inst_id_auto = 105050;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (105050, 1001, 1001, 'ENT_EXP', 105050);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (105050, 1001, 1, 1001, 105050, 'PRO_EXP', 105050);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id) select 105050, 105050, e.pro_ele_id_auto, 1001
  from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'A LA ESPERA';
