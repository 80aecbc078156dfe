-- Offices 1 > 155000 > 155010 > 155011, 155000 > 155012, 155013 apart; users j4c_*; roles PER 155101/155102, ADUSU 155104-6 (j4c_ro, j4c_bor, j4c_adm2); acquired tasks of j4c_bor/j4c_mod in 155010 (PRO 155111). Reset on each run.
insert into users (usr_login, usr_name, usr_email) select n, 'Usuario ' || n, n || '@localhost' from (values ('j4c_of'), ('j4c_adj'), ('j4c_ro'),
  ('j4c_bor'), ('j4c_mod'), ('j4c_cu'), ('j4c_uo'), ('j4c_uo2'), ('j4c_adm2')) v(n) where not exists (select 1 from users where usr_login = n);
insert into env_user (env_id, usr_login) select 1001, usr_login from users u where usr_login like 'j4c\_%'
  and not exists (select 1 from env_user e where e.usr_login = u.usr_login and e.env_id = 1001);
insert into pool (pool_name, pool_desc, pool_type) select n, d, t from (values ('155000', 'Dependencia 155000', 'O'), ('155010', 'Oficina 155010', 'O'),
  ('155011', 'Oficina 155011', 'O'), ('155012', 'Oficina 155012', 'O'), ('155013', 'Oficina 155013', 'O'), ('GT4C_A', 'Grupo de trabajo 4C', 'G'),
  ('G4C_1', 'Grupo 1 4C', 'G'), ('G4C_2', 'Grupo 2 4C', 'G'), ('VIRTUAL_4C_PERMISO', 'Permiso 4C', 'V'), ('VIRTUAL_ND_4C', 'Nodo 4C', 'V')) v(n, d, t)
  where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where (pool_name like '1550__' or pool_name like '%4C%')
  and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where pool_name like '1550__');
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from (values ('155000', '1'),
  ('155010', '155000'), ('155011', '155010'), ('155012', '155000')) h(c, f) join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f;
insert into profile (prf_name) select n from (values ('P4C_1'), ('P4C_2')) v(n) where not exists (select 1 from profile where prf_name = n);
delete from usr_pool where usr_login like 'j4c\_%';
delete from usr_profile where usr_login like 'j4c\_%';
insert into usr_pool (usr_login, pool_id) select u, pool_id_auto from pool join (values ('j4c_of', '155010'), ('j4c_of', '155013'), ('j4c_ro', 'G4C_1'),
  ('j4c_ro', 'G4C_2'), ('j4c_bor', '155010'), ('j4c_bor', '155011'), ('j4c_mod', '155010'), ('j4c_mod', '155011'), ('j4c_cu', '155011'),
  ('j4c_cu', 'GT4C_A'), ('j4c_uo', '155000'), ('j4c_uo2', '155012')) v(u, g) on g = pool_name;
insert into usr_profile (usr_login, prf_id, env_id) select u, prf_id_auto, 1001 from profile join (values ('j4c_ro', 'P4C_1'), ('j4c_ro', 'P4C_2'),
  ('j4c_adm2', 'PER_ADMINISTRADOR_SEGUNDO_NIVEL')) v(u, p) on p = prf_name;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 155101 and 155106;
delete from bus_ent_instance where bus_ent_inst_id_auto between 155101 and 155106;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (155101, 1029, 1001, 'PER', 155101, null), (155102, 1029, 1001, 'PER', 155102, null), (155104, 1007, 1001, 'ADUSU', 155104, 'j4c_ro'),
  (155105, 1007, 1001, 'ADUSU', 155105, 'j4c_bor'), (155106, 1007, 1001, 'ADUSU', 155106, 'j4c_adm2');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select i, a.att_id_auto, x, v, case when a.att_type = 'N' then v::numeric end, 1001 from (values
  (155101, 'ATT_DESCRIPCION_PERMISO_STR', 1, 'RO4C_A'), (155101, 'ATT_GRUPOS_PERMISO_STR', 1, 'G4C_1'), (155101, 'ATT_GRUPOS_PERMISO_STR', 2, 'G4C_2'),
  (155101, 'ATT_PERFILES_PERMISO_STR', 1, 'P4C_1'), (155102, 'ATT_DESCRIPCION_PERMISO_STR', 1, 'RO4C_B'), (155102, 'ATT_GRUPOS_PERMISO_STR', 1, 'G4C_2'),
  (155102, 'ATT_PERFILES_PERMISO_STR', 1, 'P4C_2'), (155104, 'A_LOGIN', 1, 'j4c_ro'), (155104, 'ATT_PERMISOS_USUARIO_NUM', 1, '155101'),
  (155104, 'ATT_PERMISOS_USUARIO_NUM', 2, '155102'), (155104, 'ATT_PERMISOS_USUARIO_STR', 1, 'RO4C_A'), (155104, 'ATT_PERMISOS_USUARIO_STR', 2, 'RO4C_B'),
  (155104, 'A_USRGROUPS', 1, 'G4C_1'), (155104, 'A_USRGROUPS', 2, 'G4C_2'), (155104, 'A_USRPROFILES', 1, 'P4C_1'), (155104, 'A_USRPROFILES', 2, 'P4C_2')
  ) v(i, n, x, v) join attribute a on a.att_name = n and a.env_id = 1001;
delete from pro_ele_instance where pro_inst_id = 155111;
delete from pro_instance where pro_inst_id_auto = 155111;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, pro_inst_name_pre, pro_inst_name_num) values (155111, 1001, 1, 1001, 'PRO_EXP', 155111);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select 155110 + n, 155111, (select min(pro_ele_id_auto) from pro_element where pro_id = 1001), 1001, 'A', u, pool_id_auto
  from pool join (values (1, 'j4c_bor'), (2, 'j4c_mod')) v(n, u) on pool_name = '155010';
