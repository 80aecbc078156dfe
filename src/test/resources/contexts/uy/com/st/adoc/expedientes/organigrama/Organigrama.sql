-- HR org chart 150201 > 150202 (groups exist), environment 150001 for reloading it, group ORG4B_BAJA (user j4b_org) not in the chart. Re-runnable.
insert into environment (env_id_auto, env_name) select 150001, 'ORGANIGRAMA_4B' where not exists (select 1 from environment where env_id_auto = 150001);
delete from organigrama_rrhh where id_hijo between 150000 and 154999;
insert into organigrama_rrhh (id_padre, id_hijo, dsc_hijo) values (0, 150201, 'Direccion RRHH 4B'), (150201, 150202, ' Oficina RRHH 4B ');
insert into users (usr_login, usr_name) select 'j4b_org', 'Usuario j4b_org' where not exists (select 1 from users where usr_login = 'j4b_org');
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('150201', 'Direccion RRHH 4B'), ('150202', 'Oficina RRHH 4B'),
  ('ORG4B_BAJA', 'Baja 4B')) v(n, d) where not exists (select 1 from pool where pool_name = n);
insert into usr_pool (usr_login, pool_id) select 'j4b_org', pool_id_auto from pool where pool_name = 'ORG4B_BAJA'
  and not exists (select 1 from usr_pool u where u.usr_login = 'j4b_org');
delete from log_rrhh where fuente = 'ORG4B_BAJA';
