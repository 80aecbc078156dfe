-- JOBS-1b listener rows (env 1001): entity JB_LST (forms JB_FORM_A/B), process JB_PRO on it, instances 105000, group JB_GRP.
insert into attribute (att_name, att_label, att_type, env_id) select n, n, t, 1001 from (values ('JB_S1', 'S'), ('JB_S2', 'S'), ('JB_S3', 'S'), ('JB_N1', 'N')) v(n, t)
  where not exists (select 1 from attribute where att_name = n and env_id = 1001);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, env_id) select 105000, 'JB_LST', 'JBL', 1001 where not exists (select 1 from bus_entity where bus_ent_id_auto = 105000);
insert into form (frm_id_auto, frm_name, env_id) select i, n, 1001 from (values (105000, 'JB_FORM_A'), (105001, 'JB_FORM_B')) v(i, n) where not exists (select 1 from form where frm_id_auto = i);
insert into bus_ent_form (env_id, bus_ent_id, frm_id, bus_ent_frm_order) select 1001, 105000, i, i from (values (105000), (105001)) v(i) where not exists (select 1 from bus_ent_form where frm_id = i);
insert into task (tsk_id_auto, tsk_name, env_id) select 105000, 'JB_TSK', 1001 where not exists (select 1 from task where tsk_id_auto = 105000);
insert into process (pro_id_auto, pro_name, pro_name_pre, bus_ent_id, env_id) select 105000, 'JB_PRO', 'JBP', 105000, 1001 where not exists (select 1 from process where pro_id_auto = 105000);
insert into pro_element (pro_ele_id_auto, pro_id, pro_ver_id, tsk_id, pro_ele_order, env_id) select 105000, 105000, 1, 105000, 1, 1001 where not exists (select 1 from pro_element where pro_ele_id_auto = 105000);
insert into pool (pool_id_auto, pool_name, pool_desc) select 105000, 'JB_GRP', 'Grupo JB' where not exists (select 1 from pool where pool_id_auto = 105000);
delete from bus_ent_inst_attribute where bus_ent_inst_id = 105000; delete from bus_ent_instance where bus_ent_inst_id_auto = 105000;
delete from pro_inst_rol where pro_inst_id = 105000; delete from pro_inst_attribute where pro_inst_id = 105000; delete from pro_instance where pro_inst_id_auto = 105000;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (105000, 105000, 1001, 'JBL', 105000);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (105000, 105000, 1, 1001, 105000, 'JBP', 105000);
