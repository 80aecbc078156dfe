-- Expediente 2026/165091 passed directly to usuario_demo at 1111, in PRO_EXP 165091 with task REALIZAR ACTUACION open at 1111. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165091; delete from bus_ent_instance where bus_ent_inst_id_auto = 165091;
delete from pro_instance where pro_inst_id_auto = 165091; delete from pro_ele_instance where pro_inst_id = 165091;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_7, att_value_8) values (165091, 1001, 1001, 'ENT_EXP', 165091, '2026/165091', 'admin', '1111');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 165091, a.att_id_auto, v.s, 1001 from (values ('EXP_PROXIMO_PASO_STR', 'PASE_DIRECTO'),
  ('EXP_OFICINA_DESTINO_PASE_STR', '1111'), ('EXP_USUARIO_DESTINO_PASE_STR', 'usuario_demo')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (165091, 1001, 1, 1001, 165091, 'PRO_EXP', 165091);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pool_id) select 165091, 165091, e.pro_ele_id_auto, 1001, 'R',
  (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
