-- Migrated expediente 2024-7-1-35110 (ENT_EXP 135110, office 1111, DARCH 135110) whose DESARCHIVAR_EXPEDIENTES task usuario_demo acquired, next step PASE_INTERNO.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 135110; delete from bus_ent_inst_document where bus_ent_inst_id = 135110; delete from bus_ent_instance where bus_ent_inst_id_auto = 135110 or (bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 135110);
delete from pro_ele_instance where pro_inst_id = 135110; delete from pro_instance where pro_inst_id_auto = 135110 or (pro_id in (1001, 1009) and pro_inst_name_num = 135110);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (135110, 1001, 1001, 'ENT_EXP', 135110, '2024-7-1-35110');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 135110, a.att_id_auto, v.s, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2024-7-1-35110'),
  ('EXP_PROXIMO_PASO_STR', 'PASE_INTERNO'), ('EXP_USUARIO_ACTUAL_STR', 'admin'), ('EXP_MIGRADO_STR', 'Sí'), ('EXP_ASUNTO_STR', 'Expediente migrado'),
  ('EXP_OFICINA_ORIGEN_ENUM', '1111'), ('EXP_OFICINA_ACTUAL_ENUM', '1111'), ('EXP_PRIORIDAD_ENUM', '1'), ('EXP_CONFIDENCIALIDAD_ENUM', '1')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (135110, 1009, 1, 1001, 135110, 'DARCH', 135110);
insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired)
  select 135110, e.pro_ele_id_auto, 1001, 'A', 'usuario_demo' from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1009 and t.tsk_name = 'DESARCHIVAR_EXPEDIENTES';
