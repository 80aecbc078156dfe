-- Expediente 2026/165071 (next step PASE_INTERNO) in PRO_EXP 165071, its task REALIZAR ACTUACION acquired by usuario_demo. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165071; delete from bus_ent_instance where bus_ent_inst_id_auto = 165071;
delete from pro_instance where pro_inst_id_auto = 165071; delete from pro_ele_instance where pro_inst_id = 165071;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_8) values (165071, 1001, 1001, 'ENT_EXP', 165071, '2026/165071', '1111');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 165071, att_id_auto, 'PASE_INTERNO', 1001 from attribute where att_name = 'EXP_PROXIMO_PASO_STR' and env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (165071, 1001, 1, 1001, 165071, 'PRO_EXP', 165071);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired)
  select 165071, 165071, e.pro_ele_id_auto, 1001, 'A', 'usuario_demo' from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
