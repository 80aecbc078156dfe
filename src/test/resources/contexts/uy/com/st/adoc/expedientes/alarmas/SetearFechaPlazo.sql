-- Expediente 2026/160061 of type 160062 in PRO_EXP 160061 created 2030-06-01 08:00; type row 2 is a plazo of 4 days 6 hours. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (160061, 160062); delete from bus_ent_instance where bus_ent_inst_id_auto in (160061, 160062);
delete from pro_instance where pro_inst_id_auto = 160061;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1) values
  (160061, 1001, 1001, 'ENT_EXP', 160061, '2026/160061', 160062), (160062, 1027, 1001, 'ENT_TEXP', 160062, 'Reclamo', null);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_date)
  values (160061, 1001, 1, 1001, 160061, 'PRO_EXP', 160061, '2030-06-01 08:00');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 160062, a.att_id_auto, v.i, v.s, cast(v.s as numeric), 1001 from (values ('PLAZO_DIAS_NUM', 1, '1'), ('PLAZO_DIAS_NUM', 2, '4'),
  ('PLAZO_HORAS_NUM', 1, '0'), ('PLAZO_HORAS_NUM', 2, '6')) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
