-- Messages (ME, language 1) for the three buttons of form PLAZOS_Y_ALARMAS_TIPO_ACT. Re-runnable.
delete from bus_ent_instance where bus_ent_inst_id_auto between 160011 and 160013;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values
  (160011, 1006, 1001, 'ME', 160011, 'Ver plazos', '1', 'VAL_BTN_VER_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT'),
  (160012, 1006, 1001, 'ME', 160012, 'Ver alarmas', '1', 'VAL_BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT'),
  (160013, 1006, 1001, 'ME', 160013, 'Guardar cambios', '1', 'VAL_BTN_GUARDAR_CAMBIOS_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT');
