-- arch7a in OF_7A < AREA_7A < DEP_7A < RAIZ_7A; node ND190001 of DEP_7A (area AREA_7A) lets arch7a archive at NODO_7A. Re-runnable.
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('RAIZ_7A', 'Raiz 7A'), ('DEP_7A', 'Dependencia 7A'),
  ('AREA_7A', 'Area 7A'), ('OF_7A', 'Oficina 7A')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name like '%\_7A' and pool_id_auto not in (select pool_id from env_pool);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto
  from (values ('DEP_7A', 'RAIZ_7A'), ('AREA_7A', 'DEP_7A'), ('OF_7A', 'AREA_7A')) h(c, f)
  join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f where not exists (select 1 from pool_hierarchy x where x.pool_id = c.pool_id_auto);
insert into users (usr_login, usr_name) values ('arch7a', 'Archivador 7A') on conflict do nothing;
insert into env_user (env_id, usr_login) select 1001, 'arch7a' where not exists (select 1 from env_user where usr_login = 'arch7a');
insert into usr_pool (usr_login, pool_id) select 'arch7a', pool_id_auto from pool where pool_name = 'OF_7A'
  and not exists (select 1 from usr_pool where usr_login = 'arch7a');
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) select 1026, 1001, 'ND', 190001
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ND' and bus_ent_inst_name_num = 190001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto, a.att_id_auto, v.s, 1001
  from (values ('ND_DEPENDENCIA_STR', 'DEP_7A'), ('ND_HIS_USR_NODO_NAME_STR', 'NODO_7A'), ('ND_HIS_USR_USUARIO_STR', 'arch7a'),
  ('ND_HIS_USR_ARCHIVADOR_STR', 'Si'), ('ND_AREAS_HIS_NAME_STR', 'Area 7A'), ('ND_AREAS_HIS_CODE_STR', 'AREA_7A')) v(n, s)
  join attribute a on a.att_name = v.n join bus_ent_instance i on i.bus_ent_inst_name_pre = 'ND' and i.bus_ent_inst_name_num = 190001
  where not exists (select 1 from bus_ent_inst_attribute x where x.bus_ent_inst_id = i.bus_ent_inst_id_auto and x.att_id = a.att_id_auto);
