-- Static route 170002 of expediente type 170100 (after Ruta5c.sql, which holds its action types): step 0 (170011 at office 1111) branches to
-- step 1 (170012 at 1112) and step 2 (170013, an indefinite step: no office, saved empty as the maintenance form leaves it). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 170002; delete from bus_ent_instance where bus_ent_inst_id_auto = 170002;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (170002, 1024, 1001, 'rutest', 170002);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 170002, a.att_id_auto, v.i, v.s, 1001 from (values
  ('RUTEST_TIPO_EXPEDIENTE_STR', 1, '170100'), ('RUTEST_CHK_SEGUIR_SEC', 1, 'true'), ('RUTEST_LISTA_ACTUACIONES_STR', 1, '170011'),
  ('RUTEST_LISTA_ACTUACIONES_STR', 2, '170012'), ('RUTEST_LISTA_ACTUACIONES_STR', 3, '170013'), ('RUTEST_SECUENCIA_NUM', 1, '1'),
  ('RUTEST_SECUENCIA_NUM', 2, '2'), ('RUTEST_SECUENCIA_NUM', 3, '2'), ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 1, '2'),
  ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 2, '-1'), ('RUTEST_SECUENCIA_SIGUIENTE_NUM', 3, '-1'), ('RUTEST_LISTA_PASO_INDEFINIDO_STR', 1, 'false'),
  ('RUTEST_LISTA_PASO_INDEFINIDO_STR', 2, 'false'), ('RUTEST_LISTA_PASO_INDEFINIDO_STR', 3, 'true'), ('RUTEST_LISTA_OFICINAS_STR', 1, '1111'),
  ('RUTEST_LISTA_OFICINAS_STR', 2, '1112'), ('RUTEST_LISTA_OFICINAS_STR', 3, ''), ('RUTEST_LISTA_OFICINAS_NOMB_STR', 1, 'Mesa de Entrada'),
  ('RUTEST_LISTA_OFICINAS_NOMB_STR', 2, 'Oficina Jurídica'), ('RUTEST_LISTA_OFICINAS_NOMB_STR', 3, '')) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
