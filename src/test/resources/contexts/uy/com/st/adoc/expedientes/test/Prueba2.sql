-- Office 337, the origin office Prueba2 names.
insert into pool (pool_id_auto, pool_name, pool_desc, pool_generated) select 105040, '337', 'Oficina 337', '0' where not exists (select 1 from pool where pool_id_auto = 105040);
insert into env_pool (env_id, pool_id) select 1001, 105040 where not exists (select 1 from env_pool where pool_id = 105040);
