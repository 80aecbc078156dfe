-- Numbered actuación ACTNUM 115090 of 2026/115061 (type 115001), not yet signed: no firmante.
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_2, att_value_5,
  att_value_6, att_value_num_1, att_value_dte_1) values (115090, 1014, 1001, 'ACTNUM', 115090, '2026/115061', null, null, 115001, '2026-01-14')
  on conflict do nothing;
