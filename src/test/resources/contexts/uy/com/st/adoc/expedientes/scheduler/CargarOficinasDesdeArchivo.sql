-- Office 170602 already exists in environment 1001, 170601 does not. Re-runnable.
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name in ('170601', '170602')); delete from pool where pool_name in ('170601', '170602');
insert into pool (pool_name, pool_desc) values ('170602', 'Oficina de Compras 5c');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name = '170602';
