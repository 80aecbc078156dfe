-- Types: actuación Informe 2A (numbered), Nota 2A; expediente Solicitud 2A; holder EMPRESA 2A (prefix EMP2A: Empresa Uno 2A); priority 1151 (message MSG_PRIO_2A).
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2,
  att_value_3, att_value_7, att_value_num_1, att_value_cmb) select i, e, 1001, p, i, v1, v2, v3, v7, n1, v1 from (values
  (115001, 1017, 'ENT_TACT', 'Informe 2A', null, null, null, null), (115002, 1017, 'ENT_TACT', 'Nota 2A', null, null, null, null),
  (115011, 1027, 'ENT_TEXP', 'Solicitud 2A', null, null, '2', null), (115021, 1002, 'ENT_TTIT', 'EMPRESA 2A', 'EMP2A', null, null, null),
  (115031, 1008, 'PRIO', 'MSG_PRIO_2A', null, null, null, 1151), (115041, 1006, 'ME', 'Urgente 2A', '1', 'MSG_PRIO_2A', null, null),
  (115051, null, 'EMP2A', 'Empresa Uno 2A', null, null, null, null)
  ) v(i, e, p, v1, v2, v3, v7, n1) on conflict do nothing;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 115001, att_id_auto, 'true', 1001 from attribute a where att_name = 'TA_REQUIERE_NUMERACION_STR' and env_id = 1001
  and not exists (select 1 from bus_ent_inst_attribute b where b.bus_ent_inst_id = 115001 and b.att_id = a.att_id_auto);
