-- usuario_demo back in his seeded office 1111 only (other contexts add him to their offices).
delete from usr_pool where usr_login = 'usuario_demo' and pool_id not in (select pool_id_auto from pool where pool_name in ('usuario_demo', '1111'));
