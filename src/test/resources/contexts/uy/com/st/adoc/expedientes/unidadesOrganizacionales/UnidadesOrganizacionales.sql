-- UO singleton: j4c_uo administers 155000, j4c_uo2 155012; history rows 155000 and 155012. Replaced on each run.
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num)
  select 155120, 1028, 1001, 'UO', 155120 where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'UO' and env_id = 1001 and reg_status = 0);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance
  where bus_ent_inst_name_pre = 'UO' and env_id = 1001 and reg_status = 0 order by bus_ent_inst_name_num, bus_ent_inst_id_auto limit 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'UO' and env_id = 1001 and reg_status = 0
  order by bus_ent_inst_name_num, bus_ent_inst_id_auto limit 1), a.att_id_auto, x, v, case when a.att_type = 'D' then v::timestamp end, 1001 from (values
  ('UO_ADMINS_STR', 1, 'j4c_uo'), ('UO_ADMINS_STR', 2, 'j4c_uo2'), ('UO_NOMBRES_STR', 1, '155000'), ('UO_NOMBRES_STR', 2, '155012'),
  ('UO_FECHA_ALTA_DTE', 1, '2024-03-01'), ('UO_FECHA_ALTA_DTE', 2, '2024-03-02'), ('UO_HIS_ID_STR', 1, '1'), ('UO_HIS_ID_STR', 2, '2'),
  ('UO_HIS_CODE_STR', 1, '155000'), ('UO_HIS_CODE_STR', 2, '155012'), ('UO_HIS_NAME_STR', 1, 'Dependencia 155000'), ('UO_HIS_NAME_STR', 2, 'Oficina 155012'),
  ('UO_NOMBRE_OFICINA_RAIZ_STR', 1, 'Dependencia 155000'), ('UO_NOMBRE_OFICINA_RAIZ_STR', 2, 'Oficina 155012'), ('UO_HIS_FECHA_CREACION_DTM', 1, '2024-03-01'),
  ('UO_HIS_FECHA_CREACION_DTM', 2, '2024-03-02'), ('UO_HIS_USUARIO_CREADOR_STR', 1, 'admin'), ('UO_HIS_USUARIO_CREADOR_STR', 2, 'admin'),
  ('UO_HIS_NOM_USU_CREADOR_STR', 1, 'Administrador'), ('UO_HIS_NOM_USU_CREADOR_STR', 2, 'Administrador')) v(n, x, v) join attribute a on a.att_name = n and a.env_id = 1001;
