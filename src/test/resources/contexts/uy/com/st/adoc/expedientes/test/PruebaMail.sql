-- User usuario01, the addressee PruebaMail names.
insert into users (usr_login, usr_name, usr_email) select 'usuario01', 'Usuario 01', 'usuario01@localhost' where not exists (select 1 from users where usr_login = 'usuario01');
insert into env_user (env_id, usr_login) select 1001, 'usuario01' where not exists (select 1 from env_user where usr_login = 'usuario01');
