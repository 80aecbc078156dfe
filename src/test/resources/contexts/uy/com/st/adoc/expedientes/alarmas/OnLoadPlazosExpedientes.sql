-- Messages (ME, language 1) for the two buttons of form PLAZOS_Y_ALARMAS_TIPO_EXP. Re-runnable.
delete from bus_ent_instance where bus_ent_inst_id_auto between 160016 and 160017;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values
  (160016, 1006, 1001, 'ME', 160016, 'Ver plazos del tipo', '1', 'VAL_BTN_VER_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT'),
  (160017, 1006, 1001, 'ME', 160017, 'Ver alarmas del tipo', '1', 'VAL_BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT');
