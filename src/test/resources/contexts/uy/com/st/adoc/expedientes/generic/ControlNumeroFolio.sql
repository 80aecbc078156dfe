-- Expediente 2026/165031 with two actuaciones in its history, the last ending at folio 12. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165031; delete from bus_ent_instance where bus_ent_inst_id_auto = 165031;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (165031, 1001, 1001, 'ENT_EXP', 165031, '2026/165031');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 165031, a.att_id_auto, v.i, v.s, 1001 from (values
  ('EXP_HIS_ACTUACION_FECHA_STR', 1, '02/03/2026'), ('EXP_HIS_ACTUACION_FECHA_STR', 2, '05/03/2026'), ('EXP_HIS_ACTUACION_PAG_FIN_STR', 1, '4'),
  ('EXP_HIS_ACTUACION_PAG_FIN_STR', 2, '12'), ('EXP_HIS_ACTUACION_PAGINAS_STR', 1, '4'), ('EXP_HIS_ACTUACION_PAGINAS_STR', 2, '12')) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
