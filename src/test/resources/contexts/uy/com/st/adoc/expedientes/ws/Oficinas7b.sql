-- Numeric org tree 195030 > dependencia 195031 > area 195032 > oficina 195033 (UE 39, node ND 195035).
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('195030', 'Raíz 7b'), ('195031', 'Dependencia 7b'),
  ('195032', 'Área 7b'), ('195033', 'Oficina 7b')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name between '195030' and '195033' and pool_id_auto not in (select pool_id from env_pool);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from (values ('195031', '195030'), ('195032', '195031'), ('195033', '195032')) h(c, f)
  join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f where not exists (select 1 from pool_hierarchy x where x.pool_id = c.pool_id_auto);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (195034, 195035); delete from bus_ent_instance where bus_ent_inst_id_auto in (195034, 195035);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values
  (195034, 1009, 1001, 'UE', 195034, 'Unidad 7b', '39'), (195035, 1026, 1001, 'ND', 195035, 'Nodo 7b', null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select x.i, a.att_id_auto, x.v, 1001 from (values (195034, 'UE_CODIGO', '39'),
  (195034, 'UE_OFICINAS_STR', '195033'), (195035, 'ND_DEPENDENCIA_STR', '195031'), (195035, 'ND_AREAS_HIS_NAME_STR', 'Área 7b'), (195035, 'ND_AREAS_HIS_CODE_STR', '195032')) x(i, n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
