-- Licence control switched on (AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA, read only by this class); user usr3b_baja is blocked (inactive).
update bus_ent_inst_attribute set ent_inst_att_str_value = 'true' where att_id = (select att_id_auto from attribute where att_name = 'AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA' and env_id = 1001);
insert into users (usr_login, usr_name, usr_flags) select 'usr3b_baja', 'Usuario dado de baja', '0100000000' where not exists (select 1 from users where usr_login = 'usr3b_baja');
insert into env_user (env_id, usr_login) select 1001, 'usr3b_baja' where not exists (select 1 from env_user where usr_login = 'usr3b_baja');
delete from bus_ent_instance where bus_ent_inst_id_auto = 135030;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values (135030, 1006, 1001, 'ME', 135030, 'El usuario no está activo.', '1', 'VAL_MSG_USUARIO_NO_ACTIVO');
