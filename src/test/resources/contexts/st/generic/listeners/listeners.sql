-- Shared by the listener contexts (env 1001): entity JA_LST and its attributes, process JA_LST_PRO (task JA_LST_TSK), instance 101501 (parent) and 101500 (child).
insert into attribute (att_name, att_label, att_type, env_id) select n, n, t, 1001 from (values ('JA_S1', 'S'), ('JA_S2', 'S'), ('JA_S3', 'S'), ('JA_N1', 'N'), ('JA_N2', 'N'), ('JA_D1', 'D'), ('JA_F1', 'F')) v(n, t)
  where not exists (select 1 from attribute where att_name = n and env_id = 1001);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, env_id) select 101500, 'JA_LST', 'JAL', 1001 where not exists (select 1 from bus_entity where bus_ent_id_auto = 101500);
insert into task (tsk_id_auto, tsk_name, tsk_title, env_id) select 101500, 'JA_LST_TSK', 'Tarea JA', 1001 where not exists (select 1 from task where tsk_id_auto = 101500);
insert into process (pro_id_auto, pro_name, pro_title, pro_name_pre, bus_ent_id, env_id) select 101500, 'JA_LST_PRO', 'Proceso JA', 'JAP', 101500, 1001 where not exists (select 1 from process where pro_id_auto = 101500);
insert into pro_element (pro_ele_id_auto, pro_id, pro_ver_id, tsk_id, pro_ele_order, env_id) select 101500, 101500, 1, 101500, 2, 1001 where not exists (select 1 from pro_element where pro_ele_id_auto = 101500);
delete from bus_ent_inst_attribute where bus_ent_inst_id between 101500 and 101501; delete from bus_ent_instance where bus_ent_inst_id_auto between 101500 and 101501;
delete from pro_comment where pro_inst_id between 101500 and 101501; delete from pro_ele_instance where pro_inst_id between 101500 and 101501; delete from pro_instance where pro_inst_id_auto between 101500 and 101501;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (101500, 101500, 1001, 'JAL', 101500), (101501, 101500, 1001, 'JAL', 101501);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_father_id) values
  (101501, 101500, 1, 1001, 101501, 'JAP', 101501, null), (101500, 101500, 1, 1001, 101500, 'JAP', 101500, 101501);
