-- Numbered actuaciones of 2026/115061: ACTNUM 115091 (type 115001, signed by u2a_ana, document Actuacion_115091.txt), 115092 (type 115002, signed by admin, who lets u2a_beto see it: AUT 115093).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_2, att_value_5,
  att_value_6, att_value_num_1, att_value_dte_1) values (115091, 1014, 1001, 'ACTNUM', 115091, '2026/115061', 'u2a_ana', 'Actuacion_115091.txt', 115001, '2026-01-15'),
  (115092, 1014, 1001, 'ACTNUM', 115092, '2026/115061', 'admin', null, 115002, '2026-01-16'), (115093, 1013, 1001, 'AUT', 115093, null, null, null, null, null)
  on conflict do nothing;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 115093;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 115093, a.att_id_auto, x.v, x.d, 1001 from (values ('AUT_TIPO_ACTUACION_NUM', '115002', 115002), ('AUT_AUTORIZANTE_STR', 'admin', null),
  ('AUT_AUTORIZADO_STR', 'u2a_beto', null)) x(t, v, d) join attribute a on a.att_name = x.t and a.env_id = 1001;
