-- Expediente 2026/211200 (ENT_EXP12115) with its titular row and an unprocessed synchronisation row.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 211200;
delete from bus_ent_instance where bus_ent_inst_id_auto = 211200;
delete from datos_titular_expediente where nro_expediente = '2026/211200';
delete from sincronizacion_inicial_titulares where nroexpediente = '2026/211200';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (211200, 1001, 1001, 'ENT_EXP', 12115, '2026/211200');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 211200, a.att_id_auto, x.v, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026/211200'), ('EXP_TIPO_TITULAR_ENUM', '1'), ('EXP_SUB_TIPO_TITULAR_ENUM', '')) x(n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into datos_titular_expediente (env_id, nro_expediente, tipo_titular, titular, bus_ent_inst_id) values (1001, '2026/211200', 1, 'Titular anterior', 211200);
insert into sincronizacion_inicial_titulares (nroexpediente, bus_ent_inst_name_num, env_id, estado_ejecucion) values ('2026/211200', 12115, 1001, 'NO_PROCESADO');
