-- Expediente 135010 (ACTIVO) and the text of MSG_EXPEDIENTE_EN_BANDEJA_DE_ENTRADA (ME 135011).
delete from bus_ent_instance where bus_ent_inst_id_auto in (135010, 135011);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, ent_sta_id) values
  (135010, 1001, 1001, 'ENT_EXP', 135010, '2024/135010', null, null, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO')),
  (135011, 1006, 1001, 'ME', 135011, 'El expediente quedó en espera en su bandeja de entrada.', '1', 'MSG_EXPEDIENTE_EN_BANDEJA_DE_ENTRADA', null);
