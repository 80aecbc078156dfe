-- j6c_rsv's reservation RSV_NRO-185101 of 2018 (2018/1/185/00001 free, ...00002 used), UE 185 (UE-185102); his other reservations are dropped.
insert into users (usr_login, usr_name) select 'j6c_rsv', 'Reservas 6c' where not exists (select 1 from users where usr_login = 'j6c_rsv');
insert into env_user (env_id, usr_login) select 1001, 'j6c_rsv' where not exists (select 1 from env_user where usr_login = 'j6c_rsv');
create temp table j6c_rsv as select bus_ent_inst_id_auto i from bus_ent_instance where bus_ent_inst_id_auto in (185101, 185102) or (bus_ent_id = 1025
  and get_valor_att(bus_ent_inst_id_auto, 1001, 'RSV_NRO_EXP_LOGIN_RESERVA') = 'j6c_rsv');
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select i from j6c_rsv);
delete from bus_ent_instance where bus_ent_inst_id_auto in (select i from j6c_rsv);
drop table j6c_rsv;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (185101, 1025, 1001, 'RSV_NRO', 185101, null, null, 1), (185102, 1009, 1001, 'UE', 185102, 'UE Reservas 6c', '185', 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 185101, att_id_auto, i, s, 1001
  from attribute join (values ('RSV_NRO_EXP_NUMERO_RESERVADO', 1, '2018/1/185/00001'), ('RSV_NRO_EXP_NUMERO_RESERVADO', 2, '2018/1/185/00002'),
  ('RSV_NRO_EXP_NUMERO_CORRELATIVO', 1, '00001'), ('RSV_NRO_EXP_NUMERO_CORRELATIVO', 2, '00002'), ('RSV_NRO_EXP_DISPONIBLE', 1, 'true'), ('RSV_NRO_EXP_DISPONIBLE', 2, 'false'),
  ('RSV_NRO_EXP_NUMERO_ANO', 1, '2018'), ('RSV_NRO_EXP_NUMERO_ANO', 2, '2018'), ('RSV_NRO_EXP_NUMERO_INCISO', 1, '1'), ('RSV_NRO_EXP_NUMERO_INCISO', 2, '1'),
  ('RSV_NRO_EXP_NUMERO_UE', 1, '185'), ('RSV_NRO_EXP_NUMERO_UE', 2, '185'), ('RSV_NRO_EXP_MOTIVO', 1, 'Licitación 6c'), ('RSV_NRO_EXP_MOTIVO', 2, 'Licitación 6c'),
  ('RSV_NRO_EXP_LOGIN_RESERVA', 1, 'j6c_rsv'), ('RSV_NRO_EXP_LOGIN_RESERVA', 2, 'j6c_rsv'), ('RSV_NRO_EXP_USUARIO_RESERVA', 1, 'Reservas 6c'), ('RSV_NRO_EXP_USUARIO_RESERVA', 2, 'Reservas 6c'),
  ('RSV_NRO_EXP_FECHA_RESERVA', 1, '05/03/2018 09:07'), ('RSV_NRO_EXP_FECHA_RESERVA', 2, '05/03/2018 09:07'), ('RSV_NRO_EXP_PERM_TODOS', 1, 'true'), ('RSV_NRO_EXP_PERM_TODOS', 2, 'true'),
  ('RSV_NRO_EXP_PERM_GRUPOS', 1, 'TODOS'), ('RSV_NRO_EXP_PERM_GRUPOS', 2, 'TODOS'), ('RSV_NRO_EXP_NOT_POR_MAIL', 1, 'false'), ('RSV_NRO_EXP_NOT_POR_MAIL', 2, 'false'),
  ('RSV_NRO_EXP_NOT_POR_MSG', 1, 'false'), ('RSV_NRO_EXP_NOT_POR_MSG', 2, 'false'), ('RSV_NRO_EXP_USUARIO_UTILIZA', 1, ' '), ('RSV_NRO_EXP_USUARIO_UTILIZA', 2, 'j6c_rsv'),
  ('RSV_NRO_EXP_FECHA_UTILIZA', 1, ' '), ('RSV_NRO_EXP_FECHA_UTILIZA', 2, '06/03/2018 10:00'), ('RSV_NRO_EXP_CANT_NUMEROS', 1, '2'), ('RSV_NRO_EXP_CANT_NUMEROS', 2, '2')) v(n, i, s)
  on att_name = n where env_id = 1001;
