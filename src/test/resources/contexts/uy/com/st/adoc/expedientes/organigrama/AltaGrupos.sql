-- Group 150202 of the HR chart missing and 150201 with an old description.
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name = '150202');
delete from pool where pool_name = '150202';
update pool set pool_desc = 'Viejo' where pool_name = '150201';
