-- Static route 330001 of expediente type 330000 (steps: 0 seq 2 -> 3; 1 seq 1 -> 2 (first); 2 seq 3, no next; 3 seq 3 -> -1 (end)); action types 330011-330014, and 330015 of dependency 330099 only. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 330001 and 330015; delete from bus_ent_instance where bus_ent_inst_id_auto between 330001 and 330015;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb) values (330001, 1024, 1001, 'rutest', 330001, null, null),
  (330011, 1017, 1001, 'ENT_TACT', 330011, 'Informe R7', 'Informe R7'), (330012, 1017, 1001, 'ENT_TACT', 330012, 'Dictamen R7', 'Dictamen R7'),
  (330013, 1017, 1001, 'ENT_TACT', 330013, 'Vista R7', 'Vista R7'), (330014, 1017, 1001, 'ENT_TACT', 330014, 'Archivo R7', 'Archivo R7'),
  (330015, 1017, 1001, 'ENT_TACT', 330015, 'Pericia R7', 'Pericia R7');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 330001, a.att_id_auto, v.i, v.s, 1001 from (values
  ('RUTEST_TIPO_EXPEDIENTE_STR', 1, '330000'), ('RUTEST_CHK_SEGUIR_SEC', 1, 'true'),
  ('RUTEST_LISTA_ACTUACIONES_STR', 1, '330011'), ('RUTEST_LISTA_ACTUACIONES_STR', 2, '330012'), ('RUTEST_LISTA_ACTUACIONES_STR', 3, '330013'), ('RUTEST_LISTA_ACTUACIONES_STR', 4, '330014'),
  ('RUTEST_SECUENCIA_NUM', 1, '2'), ('RUTEST_SECUENCIA_NUM', 2, '1'), ('RUTEST_SECUENCIA_NUM', 3, '3'), ('RUTEST_SECUENCIA_NUM', 4, '3'),
  ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 1, '3'), ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 2, '2'), ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 4, '-1'),
  ('RUTEST_LISTA_OFICINAS_STR', 1, '1112'), ('RUTEST_LISTA_OFICINAS_STR', 2, '1111'), ('RUTEST_LISTA_OFICINAS_STR', 3, '1111'),
  ('RUTEST_LISTA_OFICINAS_NOMB_STR', 1, 'Oficina Jurídica'), ('RUTEST_LISTA_OFICINAS_NOMB_STR', 2, 'Mesa de Entrada'), ('RUTEST_LISTA_OFICINAS_NOMB_STR', 3, 'Mesa de Entrada')
  ) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 330015, att_id_auto, 1, '330099', 1001 from attribute where att_name = 'TA_DEPENDENCIA_STR' and env_id = 1001;
