-- Messages (MSG_MENSAJE, language 1) of the user-administration classes; instance numbers 145201+.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  select 1006, 1001, 'ME', n, t, '1', c from (values (145201, 'MSG_ROs_MODIFICADO_EXITOSAMENTE', 'Rol organizacional modificado.'),
  (145202, 'MSG_AD_BORRAR_GT_CON_TAREAS_ADQUIRIDAS', 'El usuario tiene tareas adquiridas del grupo de trabajo.'),
  (145203, 'MSG_AD_BORRAR_ME_CON_TAREAS_ADQUIRIDAS', 'El usuario tiene tareas adquiridas de la mesa de entrada.'),
  (145204, 'MSG_AD_BORRAR_OFICINA_CON_TAREAS_ADQUIRIDAS', 'El usuario tiene tareas adquiridas de la oficina.'),
  (145205, 'MSG_AD_MESA_ENTRADA_VACIO', 'La mesa de entrada no existe.'),
  (145206, 'MSG_USER_NO_PERTENECE_UO', 'El usuario no pertenece a ninguna UO.')) v(n, c, t)
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and bus_ent_inst_name_num = n);
