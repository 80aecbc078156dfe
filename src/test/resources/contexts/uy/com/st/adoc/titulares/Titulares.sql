-- Users j8c_ana/j8c_bruno, offices 215101/215102 under dependency 215100, and holder type ENT_TTIT 215001 that searches users (TIT_EXT_BUSCAR_FUNCIONARIOS_SISTEMA).
insert into users (usr_login, usr_name, usr_email) select l, n, l || '@localhost' from (values ('j8c_ana', 'Ana Ocho'), ('j8c_bruno', 'Bruno Ocho')) v(l, n) where not exists (select 1 from users where usr_login = l);
insert into env_user (env_id, usr_login) select 1001, l from (values ('j8c_ana'), ('j8c_bruno')) v(l) where not exists (select 1 from env_user where usr_login = l);
insert into pool (pool_id_auto, pool_name, pool_desc, pool_type) select i, i::text, d, 'O' from (values (215100, 'Dependencia Ocho C'), (215101, 'Oficina Ocho C Uno'), (215102, 'Oficina Ocho C Dos')) v(i, d)
  where not exists (select 1 from pool where pool_id_auto = i);
insert into env_pool (env_id, pool_id) select 1001, i from generate_series(215100, 215102) i where not exists (select 1 from env_pool where pool_id = i);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c, f from (values (215100, null), (215101, 215100), (215102, 215100)) v(c, f)
  where not exists (select 1 from pool_hierarchy where pool_id = c);
delete from bus_ent_inst_attribute where bus_ent_inst_id = 215001;
delete from bus_ent_instance where bus_ent_inst_id_auto = 215001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (215001, 1002, 1001, 'ENT_TTIT', 215001, 'FUNCIONARIO');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 215001, a.att_id_auto, x.i, x.v, 1001 from (values
  ('TT_CLASE_NEGOCIO_WS_STR', 1, 'TIT_EXT_BUSCAR_FUNCIONARIOS_SISTEMA'), ('TT_EXP_REG_DESRIPCION_STR', 1, 'loginOut'), ('TT_EXP_REG_OTROS_DATOS_STR', 1, 'emailOut'),
  ('TT_PARAM_ENTRADA_NOMBRE_STR', 1, 'loginIn'), ('TT_PARAM_ENTRADA_NOMBRE_STR', 2, 'nombreIn'), ('TT_PARAM_ENTRADA_OCULTAR_COMO_FILTRO_EN_CONSULTA_S', 1, 'false'),
  ('TT_PARAM_ENTRADA_OCULTAR_COMO_FILTRO_EN_CONSULTA_S', 2, 'false'), ('TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR', 1, 'false'), ('TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR', 2, 'false'),
  ('TT_PARAM_ENTRADA_VALOR_POR_DEFECTO_STR', 1, 'j8c_'), ('TT_PARAM_ENTRADA_VALOR_POR_DEFECTO_STR', 2, ''), ('TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR', 1, 'Usuario'),
  ('TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR', 2, ''), ('TT_PARAM_SALIDA_NOMBRE_STR', 1, 'loginOut'), ('TT_PARAM_SALIDA_NOMBRE_STR', 2, 'nombreOut'),
  ('TT_PARAM_SALIDA_NOMBRE_STR', 3, 'emailOut'), ('TT_PARAM_SALIDA_TIPO_MOSTRAR_STR', 1, '1'), ('TT_PARAM_SALIDA_TIPO_MOSTRAR_STR', 2, '1'),
  ('TT_PARAM_SALIDA_TIPO_MOSTRAR_STR', 3, '2'), ('TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR', 1, 'Usuario'), ('TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR', 2, ''),
  ('TT_PARAM_SALIDA_ETIQUETA_COLUMNA_STR', 3, 'Correo')) x(n, i, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
