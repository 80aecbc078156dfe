-- Static route 170003 of expediente type 170200 (after Ruta5c.sql, which holds its action types), saved without "follow sequence" and so without sequences:
-- step 0 (170011 at office 1111), then step 1 (170012 at 1112), the last. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 170003; delete from bus_ent_instance where bus_ent_inst_id_auto = 170003;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (170003, 1024, 1001, 'rutest', 170003);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 170003, a.att_id_auto, v.i, v.s, 1001 from (values
  ('RUTEST_TIPO_EXPEDIENTE_STR', 1, '170200'), ('RUTEST_CHK_SEGUIR_SEC', 1, 'false'), ('RUTEST_LISTA_ACTUACIONES_STR', 1, '170011'),
  ('RUTEST_LISTA_ACTUACIONES_STR', 2, '170012'), ('RUTEST_LISTA_OFICINAS_STR', 1, '1111'), ('RUTEST_LISTA_OFICINAS_STR', 2, '1112'),
  ('RUTEST_LISTA_OFICINAS_NOMB_STR', 1, 'Mesa de Entrada'), ('RUTEST_LISTA_OFICINAS_NOMB_STR', 2, 'Oficina Jurídica')) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
