-- Messages (MSG_MENSAJE, language 1) of the consultas contexts; instance numbers 115081+.
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  select n, 1006, 1001, 'ME', n, t, '1', c from (values (115081, 'MSG_NO_SELECCIONAR_EXPEDIENTE_ACTUAL', 'No puede vincular el expediente actual'),
  (115082, 'MSG_TEXTO_ACTUACION_3_CARACTERES', 'El texto de la actuación debe tener al menos 3 caracteres')) v(n, c, t) on conflict do nothing;
