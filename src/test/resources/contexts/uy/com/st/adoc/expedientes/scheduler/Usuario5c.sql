-- User u170700 (Usuario 5c) of environment 1001 in office 1112, with no decentralised-administration instance; permission 170702 "Permiso 5c" for members of 1112. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'ADUSU' and att_value_1 = 'u170700' or bus_ent_inst_id_auto = 170702);
delete from bus_ent_instance where bus_ent_inst_name_pre = 'ADUSU' and att_value_1 = 'u170700' or bus_ent_inst_id_auto = 170702;
delete from usr_pool where usr_login = 'u170700'; delete from env_user where usr_login = 'u170700'; delete from users where usr_login = 'u170700';
insert into users (usr_login, usr_name, usr_email) values ('u170700', 'Usuario 5c', 'u170700@localhost');
insert into env_user (env_id, usr_login) values (1001, 'u170700');
insert into usr_pool (usr_login, pool_id) select 'u170700', pool_id_auto from pool where pool_name = '1112';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (170702, 1029, 1001, 'PER', 170702);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 170702, a.att_id_auto, v.s, 1001 from (values ('ATT_DESCRIPCION_PERMISO_STR', 'Permiso 5c'),
  ('ATT_GRUPOS_PERMISO_STR', '1112')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
