-- Users j4a_* of the user-administration contexts with their own groups and profiles (names *4A*); reset on each run.
insert into users (usr_login, usr_name, usr_email) select n, 'Usuario ' || n, n || '@localhost'
  from (values ('j4a_gt'), ('j4a_me'), ('j4a_of'), ('j4a_per'), ('j4a_adj'), ('j4a_bor')) v(n) where not exists (select 1 from users where usr_login = n);
insert into pool (pool_name, pool_desc, pool_type) select n, 'Grupo ' || n, 'G'
  from (values ('GT4A_A'), ('GT4A_B'), ('ME4A_A'), ('ME4A_B'), ('145010'), ('145011'), ('G4A_1'), ('G4A_2'), ('G4A_3')) v(n)
  where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where (pool_name like '%4A%' or pool_name in ('145010', '145011'))
  and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
insert into profile (prf_name) select n from (values ('P4A_1'), ('P4A_2'), ('P4A_3')) v(n) where not exists (select 1 from profile where prf_name = n);
delete from usr_pool where usr_login like 'j4a\_%';
delete from usr_profile where usr_login like 'j4a\_%';
insert into usr_pool (usr_login, pool_id) select u, pool_id_auto from pool join (values ('j4a_gt', 'GT4A_A'), ('j4a_me', 'ME4A_A'),
  ('j4a_of', '145010'), ('j4a_per', 'G4A_1'), ('j4a_per', 'G4A_2'), ('j4a_bor', 'GT4A_A'),
  ('j4a_bor', 'GT4A_B'), ('j4a_bor', 'ME4A_A'), ('j4a_bor', 'ME4A_B'), ('j4a_bor', '145010'), ('j4a_bor', '145011')) v(u, g) on g = pool_name;
insert into usr_profile (usr_login, prf_id, env_id) select 'j4a_per', prf_id_auto, 1001 from profile where prf_name in ('P4A_1', 'P4A_2');
