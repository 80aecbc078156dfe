-- Pending trace ENT_TRAZ 110400: expediente 2024-5-1-110400 passed from office 1111 to 1112, acted on 2024-03-05, no attempts yet. Reset on each run.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 110400; delete from bus_ent_instance where bus_ent_inst_id_auto = 110400;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, ent_sta_id)
  select 110400, 1023, 1001, 'ENT_TRAZ', 110400, ent_sta_id_auto from bus_ent_status where ent_sta_name = 'NO_PROCESADO' and env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_num_value, ent_inst_att_dte_value, env_id) select 110400, a.att_id_auto, x.v,
  case when a.att_type = 'N' then x.v::numeric end, case when a.att_type = 'D' then x.v::timestamp end, 1001
  from (values ('TRA_NRO_EXP_STR', '2024-5-1-110400'), ('TRA_OFI_ACTUANTE_STR', 'Mesa de Entrada'), ('TRA_OFI_DESTINO_STR', 'Oficina Jurídica'), ('EXP_ID_TIPO_STR', 'manual'),
  ('TRA_ESTADO_EXP_STR', 'EN_CURSO'), ('TRA_ES_EXPEDIENTE_CONFIDENCIAL_STR', 'false'), ('TRA_CANT_INTENTOS_NUM', '0'), ('TRA_FECHA_ACTUACION_DTE', '2024-03-05 10:30')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
