-- Offices DEP_2B > OF_2B_A > 120100 (Dep dos B, Oficina dos B A, Subarea dos B), node VIRTUAL_ND_2B; users u2b_ana (OF_2B_A, VIRTUAL_ND_2B), u2b_beto (120100).
insert into users (usr_login, usr_name) select l, n from (values ('u2b_ana', 'Ana DosB'), ('u2b_beto', 'Beto DosB')) v(l, n)
  where not exists (select 1 from users where usr_login = l);
insert into env_user (env_id, usr_login) select 1001, l from (values ('u2b_ana'), ('u2b_beto')) v(l)
  where not exists (select 1 from env_user where usr_login = l);
insert into pool (pool_name, pool_desc, pool_generated, pool_type) select n, d, '0', t from (values ('DEP_2B', 'Dep dos B', 'O'), ('OF_2B_A', 'Oficina dos B A', 'O'),
  ('120100', 'Subarea dos B', 'O'), ('VIRTUAL_ND_2B', 'Nodo dos B', 'V')) v(n, d, t) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where pool_name in ('DEP_2B', 'OF_2B_A', '120100', 'VIRTUAL_ND_2B')
  and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where pool_name in ('DEP_2B', 'OF_2B_A', '120100'));
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from pool c
  join (values ('DEP_2B', null), ('OF_2B_A', 'DEP_2B'), ('120100', 'OF_2B_A')) h(c, f) on h.c = c.pool_name left join pool f on f.pool_name = h.f;
delete from usr_pool where usr_login like 'u2b\_%';
insert into usr_pool (usr_login, pool_id) select h.u, p.pool_id_auto from pool p
  join (values ('u2b_ana', 'OF_2B_A'), ('u2b_ana', 'VIRTUAL_ND_2B'), ('u2b_beto', '120100')) h(u, n) on h.n = p.pool_name;
