-- Archived expediente 2026-5-190-00904 (ENT_EXP190004, at OF_MESA, two actuaciones, 8 folios) with archived child 00905
-- (ENT_EXP190005, link VIN190004). Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8, ent_sta_id)
  select v.*, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ARCHIVADO') from (values (1001, 1001, 'ENT_EXP', 190004, '2026-5-190-00904', 'Madre', 'OF_MESA'),
  (1001, 1001, 'ENT_EXP', 190005, '2026-5-190-00905', 'Hijo', 'OF_MESA'), (1005, 1001, 'VIN', 190004, '2026-5-190-00904', '2026-5-190-00905', null)) v(e, env, pre, num, a1, a2, a8)
  where not exists (select 1 from bus_ent_instance i where i.bus_ent_inst_name_pre = v.pre and i.bus_ent_inst_name_num = v.num);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto, a.att_id_auto, v.x, v.s, 1001
  from (values ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'admin'), ('EXP_NRO_PAGINA_MIG_STR', 1, '8')) v(n, x, s)
  join attribute a on a.att_name = v.n join bus_ent_instance i on i.bus_ent_inst_name_pre = 'ENT_EXP' and i.bus_ent_inst_name_num = 190004
  where not exists (select 1 from bus_ent_inst_attribute y where y.bus_ent_inst_id = i.bus_ent_inst_id_auto and y.att_id = a.att_id_auto);
