-- Instance 165121 of AUXILIAR_PARAMETROS on the parameters instance (the host keeps one, seeded as 1). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165121; delete from bus_ent_instance where bus_ent_inst_id_auto = 165121;
delete from pro_instance where pro_inst_id_auto = 165121; delete from pro_ele_instance where pro_inst_id = 165121;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (165121, 1007, 1, 1001, 1, 'AUXPRMT', 165121);
