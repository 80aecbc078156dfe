-- Expediente 2026-12-005-170800 (type 170801 "Trámite 5c", with usuario_demo at Oficina Jurídica), queued for the global trace as it is saved, not yet dumped;
-- the other expedientes' traces already dumped. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (170800, 170801); delete from bus_ent_instance where bus_ent_inst_id_auto in (170800, 170801);
delete from trazaexpediente_tun where bus_ent_inst_id = 170800; delete from procesar_trazabilidad_global where bus_ent_inst_name_num = 170800;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb, ent_sta_id) values
  (170800, 1001, 1001, 'ENT_EXP', 170800, '2026-12-005-170800', null, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001)),
  (170801, 1027, 1001, 'ENT_TEXP', 170801, 'Trámite 5c', 'Trámite 5c', null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 170800, a.att_id_auto, v.s, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026-12-005-170800'),
  ('EXP_USUARIO_ACTUAL_STR', 'usuario_demo'), ('EXP_TIPO_EXPEDIENTE_ENUM', '170801'), ('EXP_OFICINA_ORIGEN_ENUM', '1111'), ('EXP_OFICINA_ACTUAL_NOMB_STR', 'Oficina Jurídica'),
  ('EXP_CLASIFICACION_STR', '2'), ('EXP_DOCUMENTO_FISICO_NUM', '1'), ('EXP_CONFIDENCIALIDAD_ENUM', '2'), ('EXP_PROXIMO_PASO_STR', 'PASE_DIRECTO')) v(n, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
update procesar_trazabilidad_global set estado_ejecucion = 'PROCESADO' where env_id = 1001 and bus_ent_inst_name_num <> 170800;
