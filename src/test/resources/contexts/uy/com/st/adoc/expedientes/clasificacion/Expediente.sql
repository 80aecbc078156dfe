-- Classifier j6a_cla (VIRTUAL_CLASIFICADOR_NIVEL1) and expediente 2026/175050 (ENT_EXP-175050, classification 1) with a
-- process PRO_EXP-175050 and a history of 3 entries: the carátula and actuación 2 signed by j6a_cla (classification 1), actuación 3 by a former user (2).
insert into users (usr_login, usr_name) select 'j6a_cla', 'Clasificador 6a' where not exists (select 1 from users where usr_login = 'j6a_cla');
insert into env_user (env_id, usr_login) select 1001, 'j6a_cla' where not exists (select 1 from env_user where usr_login = 'j6a_cla');
insert into usr_pool (usr_login, pool_id) select 'j6a_cla', pool_id_auto from pool where pool_name = 'VIRTUAL_CLASIFICADOR_NIVEL1'
  and not exists (select 1 from usr_pool u where u.usr_login = 'j6a_cla' and u.pool_id = pool.pool_id_auto);
delete from pro_ele_instance where pro_inst_id = 175050;
delete from pro_instance where pro_inst_id_auto = 175050;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 175050;
delete from bus_ent_instance where bus_ent_inst_id_auto = 175050;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2,
  att_value_5) values (175050, 1001, 1001, 'ENT_EXP', 175050, '2026/175050', 'Asunto clasificado 6a', '1');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select 175050, att_id_auto, i, s, case when n like '%DTM' then to_date(s, 'DD/MM/YYYY') end, 1001 from attribute join (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2026/175050'),
  ('EXP_ASUNTO_STR', 1, 'Asunto clasificado 6a'), ('EXP_CLASIFICACION_STR', 1, '1'), ('EXP_OFICINA_ACTUAL_ENUM', 1, '1111'),
  ('EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR', 1, '1'), ('EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR', 2, '2'), ('EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR', 3, '3'),
  ('EXP_HIS_ACTUACION_CLASIFICACION_STR', 1, '1'), ('EXP_HIS_ACTUACION_CLASIFICACION_STR', 2, '1'), ('EXP_HIS_ACTUACION_CLASIFICACION_STR', 3, '2'),
  ('EXP_HIS_ACTUACION_CLASIF_AUTO_STR', 1, 'false'), ('EXP_HIS_ACTUACION_CLASIF_AUTO_STR', 2, 'false'), ('EXP_HIS_ACTUACION_CLASIF_AUTO_STR', 3, 'false'),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'j6a_cla'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'j6a_cla'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 3, 'j6a_ex'),
  ('EXP_HIS_ACTUACION_OFICINA_STR', 1, 'Mesa de Entrada'), ('EXP_HIS_ACTUACION_OFICINA_STR', 2, 'Mesa de Entrada'), ('EXP_HIS_ACTUACION_OFICINA_STR', 3, 'Oficina Jurídica'),
  ('EXP_HIS_ACTUACION_FECHA_STR', 1, '01/02/2026'), ('EXP_HIS_ACTUACION_FECHA_STR', 2, '02/02/2026'), ('EXP_HIS_ACTUACION_FECHA_STR', 3, '03/02/2026'),
  ('EXP_HIS_ACTUACION_FECHA_DTM', 1, '01/02/2026'), ('EXP_HIS_ACTUACION_FECHA_DTM', 2, '02/02/2026'), ('EXP_HIS_ACTUACION_FECHA_DTM', 3, '03/02/2026'),
  ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Carátula'), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'Informe'), ('EXP_HIS_ACTUACION_TIPO_STR', 3, 'Resolución'),
  ('EXP_HIS_ACTUACION_PAGINAS_STR', 1, '1'), ('EXP_HIS_ACTUACION_PAGINAS_STR', 2, '2'), ('EXP_HIS_ACTUACION_PAGINAS_STR', 3, '4'),
  ('EXP_HIS_ACTUACION_PAG_FIN_STR', 1, '1'), ('EXP_HIS_ACTUACION_PAG_FIN_STR', 2, '3'), ('EXP_HIS_ACTUACION_PAG_FIN_STR', 3, '4')) v(n, i, s)
  on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (175050, 1001, 1, 1001, 175050, 'PRO_EXP', 175050, 'j6a_cla');
