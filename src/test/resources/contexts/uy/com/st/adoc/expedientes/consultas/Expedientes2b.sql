-- Expediente 2026-1-1-12001 (ENT_EXP 120001, ACTIVO, office OF_MESA, physical documents 1.0 = no).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8,
  att_value_num_6, att_value_dte_1, ent_sta_id) select 120001, 1001, 1001, 'ENT_EXP', 120001, '2026-1-1-12001', 'Asunto dos B permiso', 'OF_MESA', 1, current_date,
  (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO') on conflict do nothing;
