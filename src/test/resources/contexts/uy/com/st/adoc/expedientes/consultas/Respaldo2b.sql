-- Backup 2026-1-1-12001-Respaldo_1 of expediente 2026-1-1-12001, replaced when it came back by ARTEE on 2026-03-08 12:00 (ENT_RESP_ARTEE 120071).
delete from bus_ent_instance where bus_ent_inst_id_auto = 120071;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_dte_1)
  values (120071, 1039, 1001, 'ENT_RESP_ARTEE', 120071, '2026-1-1-12001-Respaldo_1', '2026-1-1-12001', '2026-03-08 12:00');
