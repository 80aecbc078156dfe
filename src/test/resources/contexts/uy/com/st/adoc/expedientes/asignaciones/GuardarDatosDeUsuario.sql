-- User j6a_guarda and his ADMINISTRACION_DESCENTRALIZADA instance ADUSU-175040 (no notifications, method 1).
insert into users (usr_login, usr_name) select 'j6a_guarda', 'Guarda 6a' where not exists (select 1 from users where usr_login = 'j6a_guarda');
insert into env_user (env_id, usr_login) select 1001, 'j6a_guarda' where not exists (select 1 from env_user where usr_login = 'j6a_guarda');
delete from bus_ent_inst_attribute where bus_ent_inst_id = 175040;
delete from bus_ent_instance where bus_ent_inst_id_auto = 175040;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (175040, 1007, 1001, 'ADUSU', 175040, 'j6a_guarda');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 175040, att_id_auto, s, 1001
  from attribute join (values ('A_LOGIN', 'j6a_guarda'), ('ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR', 'N'), ('ADM_DESC_METODO_DE_FIRMA_STR', '1')) v(n, s)
  on att_name = n where env_id = 1001;
