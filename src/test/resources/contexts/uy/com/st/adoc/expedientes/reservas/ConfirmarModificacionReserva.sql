-- j6c_rsv's second reservation of 2018, RSV_NRO-185103: one number (2018/1/185/00003, free), limited to group 1111 with mail notices to it (after Reservas.sql).
delete from bus_ent_inst_attribute where bus_ent_inst_id = 185103; delete from bus_ent_instance where bus_ent_inst_id_auto = 185103;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, ent_sta_id) values (185103, 1025, 1001, 'RSV_NRO', 185103, 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 185103, att_id_auto, 1, s, 1001
  from attribute join (values ('RSV_NRO_EXP_NUMERO_RESERVADO', '2018/1/185/00003'), ('RSV_NRO_EXP_NUMERO_CORRELATIVO', '00003'), ('RSV_NRO_EXP_DISPONIBLE', 'true'),
  ('RSV_NRO_EXP_NUMERO_ANO', '2018'), ('RSV_NRO_EXP_NUMERO_INCISO', '1'), ('RSV_NRO_EXP_NUMERO_UE', '185'), ('RSV_NRO_EXP_MOTIVO', 'Compra 6c'),
  ('RSV_NRO_EXP_LOGIN_RESERVA', 'j6c_rsv'), ('RSV_NRO_EXP_USUARIO_RESERVA', 'Reservas 6c'), ('RSV_NRO_EXP_FECHA_RESERVA', '07/03/2018 11:30'), ('RSV_NRO_EXP_PERM_TODOS', 'false'),
  ('RSV_NRO_EXP_PERM_GRUPOS', '1111'), ('RSV_NRO_EXP_NOT_POR_MAIL', 'true'), ('RSV_NRO_EXP_NOT_GRUPOS', '1111'), ('RSV_NRO_EXP_NOT_POR_MSG', 'false'), ('RSV_NRO_EXP_USUARIO_UTILIZA', ' '),
  ('RSV_NRO_EXP_FECHA_UTILIZA', ' '), ('RSV_NRO_EXP_CANT_NUMEROS', '1')) v(n, s)
  on att_name = n where env_id = 1001;
