-- The text of the download link (message LBL_BOTON_DESCARGA, language 1). Re-runnable.
delete from bus_ent_instance where bus_ent_inst_id_auto = 160141;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  values (160141, 1006, 1001, 'ME', 160141, 'Descargar', '1', 'LBL_BOTON_DESCARGA');
