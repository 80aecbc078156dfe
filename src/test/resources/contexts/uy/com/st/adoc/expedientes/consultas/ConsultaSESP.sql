-- Expediente 2026/115065 (type Solicitud 2A, office OF_2A_B, ACTIVO) with holder type 115021 and holder 77 in the attribute ids the query names (1168, 1165).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8,
  att_value_num_1, att_value_num_4, ent_sta_id) select 115065, 1001, 1001, 'ENT_EXP', 115065, '2026/115065', 'Asunto SESP 2A', 'OF_2A_B', 115011, 115021,
  (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO') on conflict do nothing;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 115065;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_num_value, env_id) values (115065, 1168, 115021, 1001), (115065, 1165, 77, 1001);
