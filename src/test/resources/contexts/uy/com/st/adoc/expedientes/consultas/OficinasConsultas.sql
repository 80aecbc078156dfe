-- Offices DEP_2A > OF_2A_A > OF_2A_B > 115100 (Dep dos A, Oficina dos A/B, Subarea dos); users u2a_ana (OF_2A_A, VIRTUAL_TODOS_USUARIOS), u2a_beto (OF_2A_B).
insert into users (usr_login, usr_name) select l, n from (values ('u2a_ana', 'Ana Dos'), ('u2a_beto', 'Beto Dos')) v(l, n)
  where not exists (select 1 from users where usr_login = l);
insert into env_user (env_id, usr_login) select 1001, l from (values ('u2a_ana'), ('u2a_beto')) v(l)
  where not exists (select 1 from env_user where usr_login = l);
insert into pool (pool_name, pool_desc, pool_generated, pool_type) select n, d, '0', 'O'
  from (values ('DEP_2A', 'Dep dos A'), ('OF_2A_A', 'Oficina dos A'), ('OF_2A_B', 'Oficina dos B'), ('115100', 'Subarea dos')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where (pool_name like '%\_2A%' or pool_name = '115100')
  and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where (pool_name like '%\_2A%' or pool_name = '115100'));
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from pool c
  join (values ('DEP_2A', null), ('OF_2A_A', 'DEP_2A'), ('OF_2A_B', 'OF_2A_A'), ('115100', 'OF_2A_B')) h(c, f) on h.c = c.pool_name left join pool f on f.pool_name = h.f;
delete from usr_pool where usr_login like 'u2a\_%';
insert into usr_pool (usr_login, pool_id) select h.u, p.pool_id_auto from pool p
  join (values ('u2a_ana', 'OF_2A_A'), ('u2a_ana', 'VIRTUAL_TODOS_USUARIOS'), ('u2a_beto', 'OF_2A_B')) h(u, n) on h.n = p.pool_name;
