-- Statistics form: entity ESTADISTICAS_EXP and its filter and output attributes.
insert into attribute (att_name, att_label, att_type, env_id) select n, l, t, 1001 from (values ('EST_TIPO_EXP_NUM', 'Tipo de expediente', 'N'),
  ('EST_PORCENTAJE_NUM', 'Porcentaje', 'N'), ('EST_FECHA_DESDE_DTE', 'Fecha desde', 'D'), ('EST_FECHA_HASTA_DTE', 'Fecha hasta', 'D'), ('EST_OFICINA_NUM', 'Oficina', 'N'),
  ('EST_ESTADO_NUM', 'Estado', 'N'), ('EST_EXCEL_STR', 'Excel', 'S'), ('EST_GRAFO_STR', 'Grafo', 'S'), ('EST_GRAFO2_STR', 'Grafo por oficina', 'S'),
  ('EST_TAREAS_EXCLUIR_STR', 'Tareas a excluir', 'S')) v(n, l, t) where not exists (select 1 from attribute where att_name = n and env_id = 1001);
insert into bus_entity (bus_ent_name, bus_ent_name_pre, env_id) select 'ESTADISTICAS_EXP', 'EST', 1001 where not exists (select 1 from bus_entity where bus_ent_name = 'ESTADISTICAS_EXP');
insert into attribute (att_name, att_label, att_type, env_id) select n, n, 'N', 1001 from (values ('EST_TIPO_EXP_CMB'), ('EST_OFICINA_CMB'), ('EST_ESTADO_CMB')) v(n)
  where not exists (select 1 from attribute where att_name = n and env_id = 1001);
delete from bus_ent_instance where bus_ent_inst_id_auto = 200001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (200001, 1027, 1001, 'ENT_TEXP', 200001, 'Tipo 7c');
