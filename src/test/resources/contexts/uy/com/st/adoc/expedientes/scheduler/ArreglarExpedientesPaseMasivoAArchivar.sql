-- Expedientes 2026-12-005-170400 and 170401, archived with no archiving node, passed to offices 1112 and 1111. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (170400, 170401); delete from bus_ent_instance where bus_ent_inst_id_auto in (170400, 170401);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-12-005-' || i, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ARCHIVADO' and env_id = 1001) from (values (170400), (170401)) v(i);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, o, 1001 from attribute
  cross join (values (170400, '1112'), (170401, '1111')) v(i, o) where att_name = 'EXP_OFICINA_DESTINO_PASE_STR' and env_id = 1001;
