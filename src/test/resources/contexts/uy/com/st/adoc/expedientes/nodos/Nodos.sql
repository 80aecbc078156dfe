-- Org chart RAIZ4B > DEP4B > AREA4B_A/B > OF4B_A/B (root stored with father -1, as organigrama.AltaRelaciones stores it); ND 150001 of DEP4B: nodes A (area A, j4b_nd) and B (area B, j4b_usr); j4b_adm is level-one admin. Reset on each run.
insert into users (usr_login, usr_name) select n, 'Usuario ' || n from (values ('j4b_adm'), ('j4b_usr'), ('j4b_nd')) v(n)
  where not exists (select 1 from users where usr_login = n);
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('RAIZ4B', 'Raiz 4B'), ('DEP4B', 'Dependencia 4B'),
  ('AREA4B_A', 'Area A 4B'), ('AREA4B_B', 'Area B 4B'), ('AREA4B_C', 'Area C 4B'), ('OF4B_A', 'Oficina A 4B'), ('OF4B_B', 'Oficina B 4B'), ('VIRTUAL_ND_DEP4B_A', ''),
  ('VIRTUAL_ND_DEP4B_B', '')) v(n, d) where not exists (select 1 from pool where pool_name = n);
update pool set reg_status = 0, pool_desc = 'Nodo ' || right(pool_name, 1) || ' 4B' where pool_name like 'VIRTUAL\_ND\_DEP4B\__';
delete from usr_pool where usr_login like 'j4b\_%' or pool_id in (select pool_id_auto from pool where pool_name like 'VIRTUAL\_ND\_DEP4B\_%');
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name like 'VIRTUAL\_ND\_DEP4B\_1%');
delete from pool where pool_name like 'VIRTUAL\_ND\_DEP4B\_1%';
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where (pool_name like '%4B\__' or pool_name in ('RAIZ4B', 'DEP4B'))
  and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where pool_name in ('RAIZ4B', 'DEP4B', 'AREA4B_A', 'AREA4B_B', 'AREA4B_C', 'OF4B_A', 'OF4B_B'));
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, pool_id_auto, -1 from pool where pool_name = 'RAIZ4B';
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from (values ('DEP4B', 'RAIZ4B'),
  ('AREA4B_A', 'DEP4B'), ('AREA4B_B', 'DEP4B'), ('AREA4B_C', 'DEP4B'), ('OF4B_A', 'AREA4B_A'), ('OF4B_B', 'AREA4B_B')) h(c, f) join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f;
insert into usr_pool (usr_login, pool_id) select u, pool_id_auto from pool join (values ('j4b_adm', 'OF4B_A'), ('j4b_adm', 'VIRTUAL_ADMINISTRAR_UOS'),
  ('j4b_usr', 'OF4B_A'), ('j4b_usr', 'VIRTUAL_ND_DEP4B_B'), ('j4b_nd', 'OF4B_B'), ('j4b_nd', 'VIRTUAL_ND_DEP4B_A')) v(u, g) on g = pool_name;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 150001;
delete from bus_ent_instance where bus_ent_inst_id_auto = 150001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (150001, 1026, 1001, 'ND', 150001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select 150001, a.att_id_auto, x.i, x.v, case when a.att_type = 'D' then x.v::timestamp end, 1001 from (values ('ND_DEPENDENCIA_STR', array['DEP4B']),
  ('ND_AREAS_HIS_ID_STR', array['1', '2']), ('ND_AREAS_HIS_CODE_STR', array['AREA4B_A', 'AREA4B_B']), ('ND_AREAS_HIS_NAME_STR', array['Area A 4B', 'Area B 4B']),
  ('ND_AREAS_HIS_FECHA_CREACION_DTM', array['2024-01-10', '2024-01-10']), ('ND_AREAS_HIS_USUARIO_CREADOR_STR', array['admin', 'admin']),
  ('ND_HIS_DEPENDENCIA_STR', array['Dependencia 4B', 'Dependencia 4B']), ('ND_HIS_DEPENDENCIA_CODE_STR', array['DEP4B', 'DEP4B']),
  ('ND_HIS_AREA_STR', array['Area A 4B', 'Area B 4B']), ('ND_HIS_AREA_CODE_STR', array['AREA4B_A', 'AREA4B_B']),
  ('ND_HIS_FECHA_CREACION_DTM', array['2024-01-11', '2024-01-11']), ('ND_HIS_NOMBRE_NODO_STR', array['VIRTUAL_ND_DEP4B_A', 'VIRTUAL_ND_DEP4B_B']),
  ('ND_HIS_TITULO_NODO_STR', array['Nodo A 4B', 'Nodo B 4B']), ('ND_HIS_USUARIO_CREADOR_STR', array['admin', 'admin']), ('ND_HIS_ARCHIVO_STR', array['Si', 'No']),
  ('ND_HIS_USR_NODO_NAME_STR', array['VIRTUAL_ND_DEP4B_A', 'VIRTUAL_ND_DEP4B_B']), ('ND_HIS_USR_NODO_TITULO_STR', array['Nodo A 4B', 'Nodo B 4B']),
  ('ND_HIS_USR_USUARIO_STR', array['j4b_nd', 'j4b_usr']), ('ND_HIS_USR_NOMBRE_USUARIO_STR', array['Usuario j4b_nd', 'Usuario j4b_usr']),
  ('ND_HIS_USR_ARCHIVADOR_STR', array['Si', 'No']), ('ND_HIS_USR_OFICINA_STR', array['Oficina B 4B', 'Oficina A 4B']),
  ('ND_HIS_USR_FECHA_DTM', array['2024-01-12', '2024-01-12']), ('ND_HIS_USR_USUARIO_CREADOR_STR', array['admin', 'admin'])) n(att, vals)
  cross join lateral unnest(n.vals) with ordinality x(v, i) join attribute a on a.att_name = n.att and a.env_id = 1001;
