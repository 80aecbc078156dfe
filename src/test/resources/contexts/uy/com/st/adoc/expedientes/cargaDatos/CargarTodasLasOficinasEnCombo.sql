-- Unidad ejecutora UE-205010 (code 205010, Finanzas Ocho) and office group 205010 in environment 1001.
delete from bus_ent_instance where bus_ent_inst_id_auto = 205010;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (205010, 1009, 1001, 'UE', 205010, 'Finanzas Ocho', '205010');
insert into pool (pool_name, pool_desc, pool_type) select '205010', 'Oficina Ocho', 'O' where not exists (select 1 from pool where pool_name = '205010');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name = '205010'
  and not exists (select 1 from env_pool e where e.pool_id = pool_id_auto and e.env_id = 1001);
