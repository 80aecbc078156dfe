-- Expediente 2026-5-190-00901 (ENT_EXP190001) with children 00902 (no folio, VIN190001) and 00903 (folio 12, VIN190002). Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  select v.* from (values (1001, 1001, 'ENT_EXP', 190001, '2026-5-190-00901', 'Madre'), (1001, 1001, 'ENT_EXP', 190002, '2026-5-190-00902', 'Hijo sin folio'),
  (1001, 1001, 'ENT_EXP', 190003, '2026-5-190-00903', 'Hijo con folio'), (1005, 1001, 'VIN', 190001, '2026-5-190-00901', '2026-5-190-00902'),
  (1005, 1001, 'VIN', 190002, '2026-5-190-00901', '2026-5-190-00903')) v(e, env, pre, num, a1, a2)
  where not exists (select 1 from bus_ent_instance i where i.bus_ent_inst_name_pre = v.pre and i.bus_ent_inst_name_num = v.num);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto, a.att_id_auto, '12', 1001
  from bus_ent_instance i join attribute a on a.att_name = 'EXP_NRO_PAGINA_MIG_STR' where i.bus_ent_inst_name_pre = 'ENT_EXP' and i.bus_ent_inst_name_num = 190003
  and not exists (select 1 from bus_ent_inst_attribute x where x.bus_ent_inst_id = i.bus_ent_inst_id_auto and x.att_id = a.att_id_auto);
