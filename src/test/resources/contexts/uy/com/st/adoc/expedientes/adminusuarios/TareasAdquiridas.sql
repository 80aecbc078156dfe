-- ADUSU 145111 j4a_bor (groups GT4A_*, ME4A_*, 145010/1) holds acquired tasks of ME4A_A and 145010 in PRO_EXP 145111.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 145111;
delete from bus_ent_instance where bus_ent_inst_id_auto = 145111;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (145111, 1007, 1001, 'ADUSU', 145111, 'j4a_bor');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 145111, a.att_id_auto, x, v, case when a.att_type = 'N' then v::numeric end, 1001 from (values ('A_LOGIN', 1, 'j4a_bor'),
  ('GRUPOS_TRABAJO_USUARIO_STR', 1, 'GT4A_A'), ('GRUPOS_TRABAJO_USUARIO_STR', 2, 'GT4A_B'), ('NOMS_GRUPOS_TRABAJO_USUARIO_STR', 1, 'Grupo A'),
  ('NOMS_GRUPOS_TRABAJO_USUARIO_STR', 2, 'Grupo B'), ('NOMBRE_MESA_ENTRADA_USUARIO', 1, 'ME4A_A'), ('NOMBRE_MESA_ENTRADA_USUARIO', 2, 'ME4A_B'),
  ('DESC_MESA_ENTRADA_USUARIO', 1, 'Mesa A'), ('DESC_MESA_ENTRADA_USUARIO', 2, 'Mesa B'), ('ATT_OFICINAS_USUARIO_NUM', 1, '145010'),
  ('ATT_OFICINAS_USUARIO_NUM', 2, '145011'), ('ATT_OFICINAS_USUARIO_STR', 1, 'Oficina 145010'), ('ATT_OFICINAS_USUARIO_STR', 2, 'Oficina 145011'),
  ('A_USRGROUPS', 1, '145010'), ('A_USRGROUPS', 2, '145011')) v(n, x, v) join attribute a on a.att_name = n and a.env_id = 1001;
delete from pro_ele_instance where pro_inst_id = 145111;
delete from pro_instance where pro_inst_id_auto = 145111;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, pro_inst_name_pre, pro_inst_name_num) values (145111, 1001, 1, 1001, 'PRO_EXP', 145111);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select 145110 + n, 145111, (select min(pro_ele_id_auto) from pro_element where pro_id = 1001), 1001, 'A', 'j4a_bor', pool_id_auto
  from pool join (values (1, 'ME4A_A'), (2, '145010')) v(n, g) on g = pool_name;
