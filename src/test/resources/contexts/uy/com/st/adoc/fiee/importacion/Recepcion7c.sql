-- Reception OFA200080 (process OBTENER_FIEE_ARTEE on ENT_SIMIL_EXP200080) of 2026-12-005-200080, waiting at TSK_VALIDACION_SCH.
delete from pro_inst_rol where pro_inst_id = 200080; delete from pro_ele_instance where pro_inst_id = 200080; delete from pro_instance where pro_inst_id_auto = 200080;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 200080; delete from bus_ent_instance where bus_ent_inst_id_auto = 200080;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (200080, 1021, 1001, 'ENT_SIMIL_EXP', 200080);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 200080, att_id_auto, '2026-12-005-200080', 1001 from attribute where att_name = 'EXP_NRO_EXPEDIENTE_STR' and env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (200080, 1006, 1, 1001, 200080, 'OFA', 200080, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pool_id)
  select 200080, 200080, pro_ele_id_auto, 1001, 'R', pool_id from pro_element where pro_id = 1006 and pro_ele_order = 1;
