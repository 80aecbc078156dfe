-- Clean state for Carga.xls: no groups G8A_*, no user g8a_nuevo; user g8a_existe, office group G8A_USU and profile PRF_G8A exist.
delete from usr_pool where usr_login in ('g8a_nuevo', 'g8a_existe', 'g8a_nadie');
delete from usr_profile where usr_login in ('g8a_nuevo', 'g8a_existe', 'g8a_nadie');
delete from env_user where usr_login in ('g8a_nuevo', 'g8a_nadie');
delete from users where usr_login in ('g8a_nuevo', 'g8a_nadie');
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name like 'G8A_GRP%');
delete from pool where pool_name like 'G8A_GRP%';
insert into users (usr_login, usr_name) select 'g8a_existe', 'Existente Ocho' where not exists (select 1 from users where usr_login = 'g8a_existe');
insert into env_user (env_id, usr_login) select 1001, 'g8a_existe' where not exists (select 1 from env_user where usr_login = 'g8a_existe');
insert into pool (pool_name, pool_desc, pool_type) select 'G8A_USU', 'Oficina usuarios ocho', 'O' where not exists (select 1 from pool where pool_name = 'G8A_USU');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool p where pool_name = 'G8A_USU' and not exists (select 1 from env_pool e where e.pool_id = p.pool_id_auto);
insert into profile (prf_name) select 'PRF_G8A' where not exists (select 1 from profile where prf_name = 'PRF_G8A');
