-- Notification process NOT 110300 (pro_inst 110300, entity 110300 numbered NOT-110300): DEFINIR NOTIFICACIÓN done, REALIZAR ACTUACION open. Reset on each run.
delete from pro_ele_instance where pro_inst_id = 110300; delete from pro_instance where pro_inst_id_auto = 110300 or (pro_inst_name_pre = 'NOT' and pro_inst_name_num = 110300);
delete from bus_ent_inst_attribute where bus_ent_inst_id = 110300; delete from bus_ent_instance where bus_ent_inst_id_auto = 110300;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (110300, 1001, 1001, 'ENT_EXP', 110300);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 110300, att_id_auto, 'NOT-110300', 1001 from attribute where att_name = 'NOT_NRO_NOTIFICACION_STR' and env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user) values (110300, 1004, 1, 1001, 110300, 'NOT', 110300, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pool_id) select 110300 + e.pro_ele_order, 110300, e.pro_ele_id_auto, 1001,
  case e.pro_ele_order when 1 then 'C' else 'R' end, e.pool_id from pro_element e where e.pro_id = 1004;
