-- User j6a_conf with no absence record yet.
insert into users (usr_login, usr_name) select 'j6a_conf', 'Confirma 6a' where not exists (select 1 from users where usr_login = 'j6a_conf');
insert into env_user (env_id, usr_login) select 1001, 'j6a_conf' where not exists (select 1 from env_user where usr_login = 'j6a_conf');
delete from bus_ent_instance where bus_ent_inst_name_pre = 'USUAUS' and att_value_1 = 'j6a_conf';
