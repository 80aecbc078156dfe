-- User usr7c of office 1111, in no virtual group.
insert into users (usr_login, usr_name, usr_email) values ('usr7c', 'Usuario 7c', 'usr7c@localhost') on conflict do nothing;
insert into env_user (env_id, usr_login) select 1001, 'usr7c' where not exists (select 1 from env_user where usr_login = 'usr7c');
insert into usr_pool (usr_login, pool_id) select 'usr7c', pool_id_auto from pool where pool_name = '1111' and not exists (select 1 from usr_pool where usr_login = 'usr7c');
