-- Expediente 2026-1-1-12001 (ENT_EXP 120001, ACTIVO, confidential, priority 1202 Urgente 2B, type Solicitud 2B, office OF_2B_A, origin 120100): history Caratula 2B (u2b_ana, OF_2B_A) and Informe 2B (u2b_beto, 120100), holders EMPRESA 2B and PERSONA FÍSICA, physical element Caja 2B, snapshot Reservado.
delete from bus_ent_instance where bus_ent_inst_id_auto in (120001, 120011, 120021, 120031, 120041, 120051);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_4,
  att_value_6, att_value_7, att_value_8, att_value_9, att_value_10, att_value_num_1, att_value_num_2, att_value_num_6, att_value_dte_1, bus_ent_inst_create_data, ent_sta_id)
  select 120001, 1001, 1001, 'ENT_EXP', 120001, '2026-1-1-12001', 'PERMISO DE OBRA DOS B', '2', '1202', 'Oficina dos B A', 'u2b_ana', 'OF_2B_A', 'Dep dos B', 'Area dos B',
  120011, 120100, 1, timestamp '2026-03-02 10:00', timestamp '2026-03-02 10:00', (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO');
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_num_1)
  values (120011, 1027, 1001, 'ENT_TEXP', 120011, 'Solicitud 2B', null, null, null), (120031, 1008, 1001, 'PRIO', 120031, 'MSG_PRIO_2B', null, null, 1202),
  (120041, 1006, 1001, 'ME', 120041, 'Urgente 2B', '1', 'MSG_PRIO_2B', null), (120021, 1002, 1001, 'ENT_TTIT', 120021, 'EMPRESA 2B', 'EMP2B', null, null),
  (120051, null, 1001, 'EMP2B', 120051, 'Empresa Uno 2B', null, null, null);
delete from bus_ent_inst_attribute where bus_ent_inst_id = 120001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select 120001, a.att_id_auto, v.i, v.s, v.d, 1001 from (values ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Caratula 2B', null), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'Informe 2B', null),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'u2b_ana', null), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'u2b_beto', null),
  ('EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR', 1, 'Ana DosB', null), ('EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR', 2, 'Beto DosB', null),
  ('EXP_HIS_ACTUACION_OFICINA_STR', 1, 'Oficina dos B A', null), ('EXP_HIS_ACTUACION_OFICINA_STR', 2, 'Subarea dos B', null),
  ('EXP_HIS_ACTUACION_OFICINA_COD_STR', 1, 'OF_2B_A', null), ('EXP_HIS_ACTUACION_OFICINA_COD_STR', 2, '120100', null),
  ('EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR', 1, '120100', null), ('EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR', 2, 'OF_2B_A', null),
  ('EXP_HIS_ACTUACION_USUARIO_DESTINO', 1, 'u2b_beto', null), ('EXP_HIS_ACTUACION_TIPO_PASE_STR', 1, 'PASE_DIRECTO', null), ('EXP_HIS_ACTUACION_TIPO_PASE_STR', 2, 'PASE_INTERNO', null),
  ('EXP_HIS_ACTUACION_FECHA_STR', 1, '03/03/2026 09:00', null), ('EXP_HIS_ACTUACION_FECHA_STR', 2, '05/03/2026 11:00', null),
  ('EXP_HIS_ACTUACION_FECHA_DTM', 1, null, timestamp '2026-03-03 09:00'), ('EXP_HIS_ACTUACION_FECHA_DTM', 2, null, timestamp '2026-03-05 11:00'),
  ('EXP_HIS_ACTUACION_PAGINAS_STR', 1, '1', null), ('EXP_HIS_ACTUACION_PAG_FIN_STR', 1, '2', null), ('EXP_HIS_ACTUACION_PAGINAS_STR', 2, '3', null), ('EXP_HIS_ACTUACION_PAG_FIN_STR', 2, '3', null)
  ) v(n, i, s, d) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select 120001, a.att_id_auto, v.i, v.s, v.m, 1001 from (values ('EXP_TIPO_TITULAR_ENUM', 1, '120021', 120021), ('EXP_SUB_TIPO_TITULAR_ENUM', 1, 'EMP2B120051', null),
  ('EXP_NOM_PER_JUR_STR', 1, 'Empresa Uno 2B', null), ('EXP_NRO_DOC_STR', 1, '2120001', null), ('EXP_TIPO_DOC_STR', 1, 'RUT', null), ('EXP_DIRECCION_STR', 1, 'Calle 2B 1', null),
  ('EXP_TELEFONO_STR', 1, '21200', null), ('EXP_EMAIL_STR', 1, 'emp2b@localhost', null), ('EXP_RAZON_SOCIAL_STR', 1, 'Empresa Uno 2B SA', null),
  ('EXP_TIPO_TITULAR_ENUM', 2, '1', 1), ('EXP_NOM_PER_JUR_STR', 2, 'Ana Persona 2B', null), ('EXP_NRO_DOC_STR', 2, '4120001', null), ('EXP_TIPO_DOC_STR', 2, 'CI', null)
  ) v(n, i, s, m) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 120001, a.att_id_auto, 1, v.s, 1001
  from (values ('EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR', 'Caja con planos 2B'), ('EXP_HIS_TIPO_DOC_FISICO_STR', 'Caja 2B'), ('EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR', '2'),
  ('EXP_UBICACION_EN_ACTUACION_STR', '1'), ('EXP_HIS_FECHA_DOC_FISICO_STR', '02/03/2026')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
delete from trazaexpediente_tun where bus_ent_inst_id = 120001;
insert into trazaexpediente_tun (env_id, bus_ent_inst_id, oficina_actual, oficina_creadora, tipo_expediente, exp_estado, clasifexport, formadoc)
  values (1001, 120001, 'OF_2B_A', '120100', 'Solicitud 2B', 'ACTIVO', 'Reservado', 'Expediente');
