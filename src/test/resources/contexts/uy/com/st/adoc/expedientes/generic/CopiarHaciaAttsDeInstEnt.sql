-- Entity type PARAM_PRUEBA (prefix PRMPRU) and its instance 1 with AD_PRMT_LOG_MODE ERROR. Re-runnable.
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, bus_ent_title, env_id) select 165170, 'PARAM_PRUEBA', 'PRMPRU', 'Parámetros de prueba', 1001
  where not exists (select 1 from bus_entity where bus_ent_id_auto = 165170);
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165171; delete from bus_ent_instance where bus_ent_inst_id_auto = 165171;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (165171, 165170, 1001, 'PRMPRU', 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 165171, att_id_auto, 'ERROR', 1001 from attribute where att_name = 'AD_PRMT_LOG_MODE' and env_id = 1001;
