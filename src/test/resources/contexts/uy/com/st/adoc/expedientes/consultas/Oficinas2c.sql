-- Org tree 125090 > dependencia 125091 > área 125092 > oficina 125093 > 125094 (ND 125095: área 125092); u2c_ana works in 125093, u2c_beto in 125094.
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('125090', 'Raíz 2c'), ('125091', 'Dependencia 2c'),
  ('125092', 'Área 2c'), ('125093', 'Oficina 2c'), ('125094', 'Sección 2c')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name between '125090' and '125094' and pool_id_auto not in (select pool_id from env_pool);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from (values ('125091', '125090'), ('125092', '125091'),
  ('125093', '125092'), ('125094', '125093')) h(c, f) join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f
  where not exists (select 1 from pool_hierarchy x where x.pool_id = c.pool_id_auto);
insert into users (usr_login, usr_name) values ('u2c_ana', 'Ana DosC'), ('u2c_beto', 'Beto DosC') on conflict do nothing;
insert into env_user (env_id, usr_login) select 1001, l from (values ('u2c_ana'), ('u2c_beto')) v(l) where not exists (select 1 from env_user where usr_login = l);
delete from usr_pool where usr_login like 'u2c\_%';
insert into usr_pool (usr_login, pool_id) select u, pool_id_auto from (values ('u2c_ana', '125093'), ('u2c_beto', '125094')) v(u, n) join pool on pool_name = n;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 125095; delete from bus_ent_instance where bus_ent_inst_id_auto = 125095;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (125095, 1026, 1001, 'ND', 125095, 'Nodo 2c');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 125095, a.att_id_auto, x.v, 1001 from (values ('ND_DEPENDENCIA_STR', '125091'),
  ('ND_AREAS_HIS_NAME_STR', 'Área 2c'), ('ND_AREAS_HIS_CODE_STR', '125092')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
