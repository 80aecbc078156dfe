-- The offices 10000 to 10999 the class creates are removed first. Re-runnable.
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name ~ '^10[0-9]{3}$');
delete from pool where pool_name ~ '^10[0-9]{3}$';
