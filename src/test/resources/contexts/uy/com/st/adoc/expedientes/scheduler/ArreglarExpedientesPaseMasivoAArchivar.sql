-- Expediente 2026-12-005-170400, archived with no archiving node, passed to office 1112. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 170400; delete from bus_ent_instance where bus_ent_inst_id_auto = 170400;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  values (170400, 1001, 1001, 'ENT_EXP', 170400, '2026-12-005-170400', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ARCHIVADO' and env_id = 1001));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 170400, att_id_auto, '1112', 1001 from attribute where att_name = 'EXP_OFICINA_DESTINO_PASE_STR' and env_id = 1001;
