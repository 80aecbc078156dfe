-- Expediente 2026-1-1-12501 (ENT_EXP 125001, ACTIVO, office 125093, process PRO_EXP 125031): actuaciones Caratula 2C, Informe 2C signed by u2c_ana with files; holder ACME DOS C SA of type SOCIEDAD 2C (TTIT 125021, RIT 125011).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (125001, 125011); delete from bus_ent_instance where bus_ent_inst_id_auto in (125001, 125011, 125021);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_4, att_value_6,
  att_value_7, att_value_8, att_value_9, att_value_10, att_value_num_2, att_value_num_6, att_value_dte_1, att_value_dte_2, bus_ent_inst_create_data, bus_ent_inst_create_user, ent_sta_id)
  values (125001, 1001, 1001, 'ENT_EXP', 125001, '2026-1-1-12501', 'HABILITACION DOS C', '1', '1', 'Oficina 2c', 'u2c_ana', '125093', 'Dependencia 2c', 'Área 2c', 125093, 1,
  timestamp '2026-04-01 10:00', timestamp '2026-04-02 10:00', timestamp '2026-04-01 10:00', 'u2c_ana', 1);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (125011, 1010, 1001, 'RIT', 125011, '125021', '125021'), (125021, 1002, 1001, 'ENT_TTIT', 125021, 'SOCIEDAD 2C', 'SOC2C');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select v.e, a.att_id_auto, v.i, v.s, v.d, 1001 from (values (125011, 'TT_BSQ_ID_TIPO_TITULAR', 1, '125021', null), (125011, 'TT_CAMPOS_TABLA_EXTERNA', 1, 'interno_dos', null), (125001, 'EXP_ASUNTO_STR', 1, 'HABILITACION DOS C', null),
  (125001, 'EXP_HIS_ACTUACION_TIPO_STR', 1, 'Caratula 2C', null), (125001, 'EXP_HIS_ACTUACION_TIPO_STR', 2, 'Informe 2C', null),
  (125001, 'EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'u2c_beto', null), (125001, 'EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'u2c_ana', null),
  (125001, 'EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR', 1, 'Beto DosC', null), (125001, 'EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR', 2, 'Ana DosC', null),
  (125001, 'EXP_HIS_ACTUACION_OFICINA_STR', 1, 'Sección 2c', null), (125001, 'EXP_HIS_ACTUACION_OFICINA_STR', 2, 'Oficina 2c', null),
  (125001, 'EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 1, '1', null), (125001, 'EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 2, '1', null),
  (125001, 'EXP_HIS_ACTUACION_FECHA_STR', 1, '01/04/2026 10:00', null), (125001, 'EXP_HIS_ACTUACION_FECHA_STR', 2, '02/04/2026 10:00', null),
  (125001, 'EXP_HIS_ACTUACION_FECHA_DTM', 1, null, timestamp '2026-04-01 10:00'), (125001, 'EXP_HIS_ACTUACION_FECHA_DTM', 2, null, timestamp '2026-04-02 10:00'),
  (125001, 'EXP_HIS_ARCHIVO_NOMBRE_STR', 1, 'Caratula_2c.pdf', null), (125001, 'EXP_HIS_ARCHIVO_NOMBRE_STR', 2, 'Informe_2c.pdf', null),
  (125001, 'EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 1, '-1', null), (125001, 'EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 2, '0', null),
  (125001, 'EXP_HIS_ARCHIVO_USUARIO_STR', 1, 'u2c_beto', null), (125001, 'EXP_HIS_ARCHIVO_USUARIO_STR', 2, 'u2c_ana', null),
  (125001, 'EXP_HIS_ARCHIVO_NOMB_USUARIO_STR', 1, 'Beto DosC', null), (125001, 'EXP_HIS_ARCHIVO_NOMB_USUARIO_STR', 2, 'Ana DosC', null),
  (125001, 'EXP_HIS_ARCHIVO_FECHA_STR', 1, '01/04/2026', null), (125001, 'EXP_HIS_ARCHIVO_FECHA_STR', 2, '02/04/2026', null),
  (125001, 'EXP_HIS_ARCHIVO_ID_STR', 1, '125071', null), (125001, 'EXP_HIS_ARCHIVO_ID_STR', 2, '125072', null)) v(e, n, i, s, d)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
delete from trazaexpediente_tun where bus_ent_inst_id = 125001;
insert into trazaexpediente_tun (env_id, bus_ent_inst_id, oficina_actual, oficina_creadora, tipo_expediente, exp_estado, nombusu)
  values (1001, 125001, 'Oficina 2c', '125093', 'Habilitación 2C', 'ACTIVO', 'Ana DosC');
delete from datos_titular_expediente where nro_expediente = '2026-1-1-12501';
insert into datos_titular_expediente (env_id, nro_expediente, fechacreacion, estado, tipo_titular, titular, bus_ent_inst_id, interno_codigo, interno_descripcion)
  values (1001, '2026-1-1-12501', timestamp '2026-04-01 10:00', 1, 125021, 'ACME DOS C SA', 125001, 'AC2C', 'ACME DOS C SA');
delete from pro_instance where pro_inst_id_auto = 125031;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (125031, 1001, 1, 1001, 125001, 'PRO_EXP', 125031, 'u2c_ana');
