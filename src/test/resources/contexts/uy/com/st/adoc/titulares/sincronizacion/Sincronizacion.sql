-- Expediente 2026/215010 (ENT_EXP 215010, ACTIVO) with a physical-person holder and a pending initial-sync row; holder type ENT_TTIT 215002 OFICINA (no entity prefix); office MESA_8D, named by letters.
delete from datos_titular_expediente where nro_expediente = '2026/215010';
delete from sincronizacion_inicial_titulares where nroexpediente = '2026/215010';
delete from bus_ent_inst_attribute where bus_ent_inst_id = 215010;
delete from bus_ent_instance where bus_ent_inst_id_auto in (215010, 215002);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (215002, 1002, 1001, 'ENT_TTIT', 215002, 'OFICINA');
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select 215010, 1001, 1001, 'ENT_EXP', 215010, '2026/215010', ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 215010, a.att_id_auto, x.v, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026/215010'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 'admin'), ('EXP_TIPO_TITULAR_ENUM', '1'),
  ('EXP_NOM_PER_JUR_STR', 'Ana'), ('EXP_APE_PER_JUR_STR', 'Ocho'), ('EXP_TIPO_DOC_STR', 'CI'), ('EXP_NRO_DOC_STR', '12345678')) x(n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into sincronizacion_inicial_titulares (nroexpediente, bus_ent_inst_name_num, env_id, estado_ejecucion) values ('2026/215010', 215010, 1001, 'NO_PROCESADO');
insert into pool (pool_name, pool_desc, pool_type) select 'MESA_8D', 'Mesa Ocho D', 'O' where not exists (select 1 from pool where pool_name = 'MESA_8D');
