-- Four expedientes of type 200001 (Tipo 7c) made on 1-4 March 2026: the first and last go Inicio (1111) > Informe técnico (1112) > Resolución (111),
-- the two between Inicio (1111) > Informe (1112).
delete from bus_ent_inst_attribute where bus_ent_inst_id between 200011 and 200014; delete from bus_ent_instance where bus_ent_inst_id_auto between 200011 and 200014;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1, ent_sta_id, bus_ent_inst_create_data, reg_status)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-12-005-' || i, 200001, 1, timestamp '2026-03-01 10:00' + (i - 200011) * interval '1 day', 0 from generate_series(200011, 200014) i;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select s.e, a.att_id_auto, s.i, x.v, 1001
  from (values (200011, 1, 'Inicio', '1111'), (200011, 2, 'Informe técnico', '1112'), (200011, 3, 'Resolución', '111'), (200012, 1, 'Inicio', '1111'),
  (200012, 2, 'Informe', '1112'), (200013, 1, 'Inicio', '1111'), (200013, 2, 'Informe', '1112'), (200014, 1, 'Inicio', '1111'),
  (200014, 2, 'Informe técnico', '1112'), (200014, 3, 'Resolución', '111')) s(e, i, t, o),
  lateral (values ('TIPO', s.t), ('OFICINA', s.o), ('FIRMANTE', 'admin')) x(n, v)
  join attribute a on a.att_name = 'EXP_HIS_ACTUACION_' || x.n || '_STR' and a.env_id = 1001;
