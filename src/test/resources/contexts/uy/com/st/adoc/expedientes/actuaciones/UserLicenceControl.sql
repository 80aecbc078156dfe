-- Licence control switched on (AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA, read only by this class); user usr3b_baja is blocked (inactive).
update bus_ent_inst_attribute set ent_inst_att_str_value = 'true' where att_id = (select att_id_auto from attribute where att_name = 'AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA' and env_id = 1001);
insert into users (usr_login, usr_name, usr_flags) select 'usr3b_baja', 'Usuario dado de baja', '0100000000' where not exists (select 1 from users where usr_login = 'usr3b_baja');
insert into env_user (env_id, usr_login) select 1001, 'usr3b_baja' where not exists (select 1 from env_user where usr_login = 'usr3b_baja');
