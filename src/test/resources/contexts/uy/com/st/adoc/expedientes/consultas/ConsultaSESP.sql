-- Expedientes 2026/115065 and 2026/115066 (type Solicitud 2A, office OF_2A_B, ACTIVO) and 2026/115067 (office OF_2A_C), each with holder type EMPRESA 2A (115021) and holder Empresa Uno 2A (115051).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8,
  att_value_num_1, att_value_num_4, ent_sta_id) select i, 1001, 1001, 'ENT_EXP', i, '2026/' || i, a, o, 115011, 115021,
  (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO') from (values (115065, 'Asunto SESP 2A', 'OF_2A_B'), (115066, 'Asunto SESP 2B', 'OF_2A_B'),
  (115067, 'Asunto SESP 2C', 'OF_2A_C')) v(i, a, o) on conflict do nothing;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 115065 and 115067;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_num_value, env_id) select i, att_id_auto, n, 1001 from generate_series(115065, 115067) i,
  attribute join (values ('EXP_TIPO_TITULAR_ENUM', 115021), ('EXP_SUB_TIPO_TITULAR_ENUM', 115051)) v(a, n) on att_name = a where env_id = 1001;
