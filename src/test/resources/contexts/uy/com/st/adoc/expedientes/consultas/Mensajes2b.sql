-- Messages (MSG_MENSAJE, language 1) of the consultas 2b contexts; instance numbers 120081+.
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  select n, 1006, 1001, 'ME', n, t, '1', c from (values (120081, 'MSG_ERROR_QRY_DESCARGAR_EXPEDIENTE_LEY_ACCESO_DESHABILITADO_TXT',
  'La descarga por nivel de visibilidad requiere la ley de acceso habilitada')) v(n, c, t) on conflict do nothing;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  select n, 1006, 1001, 'ME', n, t, '1', c from (values (120082, 'MSG_TIPO_FIRMA_CAR', 'Carátula'), (120083, 'MSG_ERROR_QRY_EXHAUSTIVA_ES_VALIDA_FIRMA', 'Firma válida')) v(n, c, t)
  on conflict do nothing;
