-- Static route 170001 of expediente type 170000: steps 0 (action type 170011 at office 1111), 1 (170012 at 1112), 2 (170013, no office, ends); action types saved as the host saves them (combo text). Re-runnable.
update bus_ent_instance set att_value_cmb = att_value_1 where bus_ent_id = 1017 and att_value_cmb is null;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 170001 and 170013; delete from bus_ent_instance where bus_ent_inst_id_auto between 170001 and 170013;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb) values (170001, 1024, 1001, 'rutest', 170001, null, null),
  (170011, 1017, 1001, 'ENT_TACT', 170011, 'Informe 5c', 'Informe 5c'), (170012, 1017, 1001, 'ENT_TACT', 170012, 'Dictamen 5c', 'Dictamen 5c'), (170013, 1017, 1001, 'ENT_TACT', 170013, 'Resolución 5c', 'Resolución 5c');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select v.e, a.att_id_auto, v.i, v.s, 1001 from (values
  (170001, 'RUTEST_TIPO_EXPEDIENTE_STR', 1, '170000'), (170001, 'RUTEST_CHK_SEGUIR_SEC', 1, 'true'), (170001, 'RUTEST_LISTA_ACTUACIONES_STR', 1, '170011'),
  (170001, 'RUTEST_LISTA_ACTUACIONES_STR', 2, '170012'), (170001, 'RUTEST_LISTA_ACTUACIONES_STR', 3, '170013'), (170001, 'RUTEST_SECUENCIA_NUM', 1, '1'),
  (170001, 'RUTEST_SECUENCIA_NUM', 2, '2'), (170001, 'RUTEST_SECUENCIA_NUM', 3, '3'), (170001, 'RUTEST_SECUENCIA_SIGUIENTE_NUM', 1, '2'),
  (170001, 'RUTEST_SECUENCIA_SIGUIENTE_NUM', 2, '3'), (170001, 'RUTEST_SECUENCIA_SIGUIENTE_NUM', 3, '-1'), (170001, 'RUTEST_LISTA_OFICINAS_STR', 1, '1111'),
  (170001, 'RUTEST_LISTA_OFICINAS_STR', 2, '1112'), (170001, 'RUTEST_LISTA_OFICINAS_NOMB_STR', 1, 'Mesa de Entrada'), (170001, 'RUTEST_LISTA_OFICINAS_NOMB_STR', 2, 'Oficina Jurídica'),
  (170011, 'TA_DEPENDENCIA_STR', 1, '11')) v(e, n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
