-- Numeric org tree 135090 > dependencia 135091 > area 135092 > oficina 135093 (UE 35, node ND 135095); user usr3b_of works only in 135093.
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('135090', 'Raíz 3b'), ('135091', 'Dependencia 3b'),
  ('135092', 'Área 3b'), ('135093', 'Oficina 3b')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name between '135090' and '135093' and pool_id_auto not in (select pool_id from env_pool);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from (values ('135091', '135090'), ('135092', '135091'), ('135093', '135092')) h(c, f)
  join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f where not exists (select 1 from pool_hierarchy x where x.pool_id = c.pool_id_auto);
insert into users (usr_login, usr_name) values ('usr3b_of', 'Oficinista 3b') on conflict do nothing;
insert into env_user (env_id, usr_login) select 1001, 'usr3b_of' where not exists (select 1 from env_user where usr_login = 'usr3b_of');
insert into usr_pool (usr_login, pool_id) select 'usr3b_of', pool_id_auto from pool where pool_name = '135093' and not exists (select 1 from usr_pool where usr_login = 'usr3b_of');
delete from bus_ent_inst_attribute where bus_ent_inst_id in (135094, 135095); delete from bus_ent_instance where bus_ent_inst_id_auto in (135094, 135095);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values
  (135094, 1009, 1001, 'UE', 135094, 'Unidad 3b', '35'), (135095, 1026, 1001, 'ND', 135095, 'Nodo 3b', null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select x.i, a.att_id_auto, x.v, 1001 from (values (135094, 'UE_CODIGO', '35'),
  (135094, 'UE_OFICINAS_STR', '135093'), (135095, 'ND_DEPENDENCIA_STR', '135091'), (135095, 'ND_AREAS_HIS_NAME_STR', 'Área 3b'), (135095, 'ND_AREAS_HIS_CODE_STR', '135092')) x(i, n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
