-- Three expedientes of type 200001 (Tipo 7c) made in March 2026: two go Inicio (1111) > Informe (1112), one Inicio (1111) > Resolución (111).
delete from bus_ent_inst_attribute where bus_ent_inst_id between 200011 and 200013; delete from bus_ent_instance where bus_ent_inst_id_auto between 200011 and 200013;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1, ent_sta_id, bus_ent_inst_create_data, reg_status)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-12-005-' || i, 200001, 1, timestamp '2026-03-01 10:00' + (i - 200011) * interval '1 day', 0 from generate_series(200011, 200013) i;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select x.e, a.att_id_auto, x.i, x.v, 1001
  from (select e, i, n, v from generate_series(200011, 200013) e, (values (1, 'TIPO', 'Inicio'), (1, 'OFICINA', '1111'), (2, 'TIPO', 'Informe'), (2, 'OFICINA', '1112')) h(i, n, v)
  union all select e, i, 'FIRMANTE', 'admin' from generate_series(200011, 200013) e, generate_series(1, 2) i) x
  join attribute a on a.att_name = 'EXP_HIS_ACTUACION_' || x.n || '_STR' and a.env_id = 1001;
update bus_ent_inst_attribute set ent_inst_att_str_value = case ent_inst_att_str_value when 'Informe' then 'Resolución' else '111' end
  where bus_ent_inst_id = 200013 and att_index_id = 2 and ent_inst_att_str_value in ('Informe', '1112');
