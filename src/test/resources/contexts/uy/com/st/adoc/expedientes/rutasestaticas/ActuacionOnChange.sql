-- Static route 165161 of expediente type 165160: step 0 action type 165162, then (sequence 2) step 1 action type 165163. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (165161, 165162, 165163); delete from bus_ent_instance where bus_ent_inst_id_auto in (165161, 165162, 165163);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb) values
  (165161, 1024, 1001, 'rutest', 165161, null, null), (165162, 1017, 1001, 'ENT_TACT', 165162, 'Informe inicial', 'Informe inicial'),
  (165163, 1017, 1001, 'ENT_TACT', 165163, 'Resolución final', 'Resolución final');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 165161, a.att_id_auto, v.i, v.s, 1001 from (values
  ('RUTEST_TIPO_EXPEDIENTE_STR', 1, '165160'), ('RUTEST_LISTA_ACTUACIONES_STR', 1, '165162'), ('RUTEST_LISTA_ACTUACIONES_STR', 2, '165163'),
  ('RUTEST_SECUENCIA_NUM', 1, '1'), ('RUTEST_SECUENCIA_NUM', 2, '2'), ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 1, '2'), ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 2, '-1'))
  v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
