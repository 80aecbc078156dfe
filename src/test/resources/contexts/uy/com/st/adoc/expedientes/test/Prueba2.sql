-- Office 337 (under AREA_ADM), the origin office Prueba2 names.
insert into pool (pool_id_auto, pool_name, pool_desc, pool_generated, pool_type) select 105040, '337', 'Oficina 337', '0', 'O' where not exists (select 1 from pool where pool_id_auto = 105040);
insert into env_pool (env_id, pool_id) select 1001, 105040 where not exists (select 1 from env_pool where pool_id = 105040);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, 105040, pool_id_auto from pool where pool_name = 'AREA_ADM' and not exists (select 1 from pool_hierarchy where pool_id = 105040);
