-- Mass pass PM 120061 by u2b_ana on 2026-03-10 from OF_2B_A to 120100/u2b_beto, which passed expedientes 2026-1-1-12001 and 2026-1-1-12002 (ENT_EXP 120062)
-- (its entity: ENT_EXP 120061).
delete from pro_instance where pro_inst_id_auto = 120061;
delete from bus_ent_instance where bus_ent_inst_id_auto in (120061, 120062);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (120061, 1001, 1001, 'ENT_EXP', 120061, null, null), (120062, 1001, 1001, 'ENT_EXP', 120062, '2026-1-1-12002', 'CERCO DOS B');
delete from bus_ent_inst_attribute where bus_ent_inst_id = 120061;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 120061, a.att_id_auto, v.i, v.s, 1001
  from (values ('EXP_OFICINA_ORIGEN_PASE_STR', 1, 'OF_2B_A'), ('EXP_OFICINA_DESTINO_PASE_STR', 1, '120100'), ('EXP_USUARIO_DESTINO_PASE_STR', 1, 'u2b_beto'),
  ('PM_NRO_EXP_PASADOS_CORRECTAMENTE_STR', 1, '2026-1-1-12001'), ('PM_NRO_EXP_PASADOS_CORRECTAMENTE_STR', 2, '2026-1-1-12002')) v(n, i, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_status, pro_inst_create_date,
  pro_inst_end_date, pro_inst_create_user) select 120061, pro_id_auto, pro_ver_id, 1001, 120061, 'PM', 120061, 'F', timestamp '2026-03-10 09:00', timestamp '2026-03-10 09:05', 'u2b_ana'
  from process where pro_name = 'PASE_MASIVO';
