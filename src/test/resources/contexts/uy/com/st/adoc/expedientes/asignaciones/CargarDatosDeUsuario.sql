-- User j6a_datos with no ADMINISTRACION_DESCENTRALIZADA instance yet.
insert into users (usr_login, usr_name, usr_email, usr_comments) select 'j6a_datos', 'Datos 6a', 'datos6a@localhost', 'CI:1234567'
  where not exists (select 1 from users where usr_login = 'j6a_datos');
insert into env_user (env_id, usr_login) select 1001, 'j6a_datos' where not exists (select 1 from env_user where usr_login = 'j6a_datos');
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'ADUSU' and att_value_1 = 'j6a_datos');
delete from bus_ent_instance where bus_ent_inst_name_pre = 'ADUSU' and att_value_1 = 'j6a_datos';
