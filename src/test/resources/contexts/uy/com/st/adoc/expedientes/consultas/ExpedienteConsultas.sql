-- Expediente 2026/115061 (ENT_EXP 115061, ACTIVO, created today, office OF_2A_B, holder type 115021) with actuaciones 0 (Informe 2A, u2a_ana) and 1 (Nota 2A, u2a_beto).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8,
  att_value_num_1, att_value_num_4, att_value_dte_1, ent_sta_id) select 115061, 1001, 1001, 'ENT_EXP', 115061, '2026/115061', 'Asunto dos A', 'OF_2A_B', 115011, 115021, current_date,
  (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO') on conflict do nothing;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 115061;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 115061, a.att_id_auto, v.i, v.s, 1001 from (values ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'u2a_ana'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'u2a_beto'),
  ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Informe 2A'), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'Nota 2A')) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
