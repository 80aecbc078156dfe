-- Org chart DEP4A > OF4A_A > OF4A_B; in the UO singleton j4a_uo administers DEP4A and OF4A_A. Reset on each run.
insert into users (usr_login, usr_name) select n, 'Usuario ' || n from (values ('j4a_uo'), ('j4a_ofb'), ('j4a_dep')) v(n)
  where not exists (select 1 from users where usr_login = n);
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('DEP4A', 'Dependencia 4A'), ('OF4A_A', 'Oficina A 4A'),
  ('OF4A_B', 'Oficina B 4A')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where pool_name in ('DEP4A', 'OF4A_A', 'OF4A_B')
  and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where pool_name in ('OF4A_A', 'OF4A_B'));
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from pool c
  join (values ('OF4A_A', 'DEP4A'), ('OF4A_B', 'OF4A_A')) h(c, f) on h.c = c.pool_name join pool f on f.pool_name = h.f;
delete from usr_pool where usr_login in ('j4a_uo', 'j4a_ofb', 'j4a_dep');
insert into usr_pool (usr_login, pool_id) select u, pool_id_auto from pool join (values ('j4a_uo', 'OF4A_A'), ('j4a_ofb', 'OF4A_B'),
  ('j4a_dep', 'DEP4A')) v(u, g) on g = pool_name;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num)
  select 145120, 1028, 1001, 'UO', 145120 where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'UO' and env_id = 1001 and reg_status = 0);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance
  where bus_ent_inst_name_pre = 'UO' and env_id = 1001 and reg_status = 0 order by bus_ent_inst_name_num, bus_ent_inst_id_auto limit 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'UO' and env_id = 1001 and reg_status = 0
  order by bus_ent_inst_name_num, bus_ent_inst_id_auto limit 1), a.att_id_auto, x, v, 1001 from (values ('UO_ADMINS_STR', 1, 'j4a_uo'),
  ('UO_ADMINS_STR', 2, 'j4a_uo'), ('UO_NOMBRES_STR', 1, 'DEP4A'), ('UO_NOMBRES_STR', 2, 'OF4A_A'), ('UO_HIS_ID_STR', 1, '1'),
  ('UO_HIS_ID_STR', 2, '2'), ('UO_HIS_CODE_STR', 1, 'DEP4A'), ('UO_HIS_CODE_STR', 2, 'OF4A_A'), ('UO_HIS_NAME_STR', 1, 'Dependencia 4A'),
  ('UO_HIS_NAME_STR', 2, 'Oficina A 4A')) v(n, x, v) join attribute a on a.att_name = n and a.env_id = 1001;
