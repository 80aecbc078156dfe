-- User j4a_foto (ADUSU 145130) with photo document 145130 in ADM_DESC_FOTO_USR. Reset on each run.
insert into users (usr_login, usr_name) select 'j4a_foto', 'Usuario j4a_foto' where not exists (select 1 from users where usr_login = 'j4a_foto');
delete from bus_ent_inst_attribute where bus_ent_inst_id = 145130;
delete from bus_ent_instance where bus_ent_inst_id_auto = 145130;
delete from db_document where doc_id = 145130;
delete from document where doc_id_auto = 145130;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (145130, 'foto.jpg', 4, 1001);
insert into db_document (doc_id, doc_data, env_id) values (145130, decode('ffd8ffd9', 'hex'), 1001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (145130, 1007, 1001, 'ADUSU', 145130, 'j4a_foto');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, doc_id, env_id) select 145130, att_id_auto, v, d, 1001
  from attribute join (values ('A_LOGIN', 'j4a_foto', null), ('ADM_DESC_FOTO_USR', 'foto.jpg', 145130)) x(n, v, d) on att_name = n and env_id = 1001;
