-- Numeric org tree 110000 > dependencia 110001 > areas 110002, 110003 > oficina 110004; ND 110010 of 110001; work group VIRTUAL_GT_1C; calendar CAL_1C.
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('110000', 'Raíz 1c'), ('110001', 'Dependencia 1c'), ('110002', 'Área A 1c'),
  ('110003', 'Área B 1c'), ('110004', 'Oficina 1c'), ('VIRTUAL_GT_1C', 'Grupo de trabajo 1c')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name in ('110000', '110001', '110002', '110003', '110004', 'VIRTUAL_GT_1C') and pool_id_auto not in (select pool_id from env_pool);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from (values ('110001', '110000'), ('110002', '110001'), ('110003', '110001'), ('110004', '110002')) h(c, f)
  join pool c on c.pool_name = h.c join pool f on f.pool_name = h.f where not exists (select 1 from pool_hierarchy x where x.pool_id = c.pool_id_auto);
insert into calendar (cal_id_auto, calendar_name, calendar_desc, env_id) select 110020, 'CAL_1C', 'Calendario 1c', 1001 where not exists (select 1 from calendar where calendar_name = 'CAL_1C');
delete from bus_ent_inst_attribute where bus_ent_inst_id = 110010; delete from bus_ent_instance where bus_ent_inst_id_auto = 110010;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (110010, 1026, 1001, 'ND', 110010, 'Nodo 1c');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 110010, a.att_id_auto, x.i, x.v, 1001
  from (values ('ND_DEPENDENCIA_STR', 1, '110001'), ('ND_AREAS_HIS_CODE_STR', 1, '110002'), ('ND_AREAS_HIS_CODE_STR', 2, '110003'),
  ('ND_AREAS_HIS_NAME_STR', 1, 'Área A 1c'), ('ND_AREAS_HIS_NAME_STR', 2, 'Área B 1c')) x(n, i, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
