-- Complaint DEN 115071 about expediente 2026-1-1-00061 (ATT_VALUE_9).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_9)
  values (115071, 1019, 1001, 'DEN', 115071, '2026-1-1-00061') on conflict do nothing;
