-- Expediente 2026-12-005-170900 with physical documentation, in running PRO_EXP 170900, passed from office 1111 (signed by admin) to usuario_demo at office 1112; no remito yet. Re-runnable.
delete from bus_ent_inst_document where bus_ent_inst_id = 170900; delete from bus_ent_inst_attribute where bus_ent_inst_id = 170900; delete from bus_ent_instance where bus_ent_inst_id_auto = 170900;
delete from pro_ele_instance where pro_inst_id = 170900; delete from pro_instance where pro_inst_id_auto = 170900;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (170900, 1001, 1001, 'ENT_EXP', 170900, '2026-12-005-170900', 'Compra de insumos 5c', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 170900, a.att_id_auto, v.s, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026-12-005-170900'),
  ('EXP_ASUNTO_STR', 'Compra de insumos 5c'), ('EXP_DOCUMENTO_FISICO_NUM', '2'), ('EXP_HIS_ACTUACION_OFICINA_STR', '1111'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 'admin'),
  ('EXP_OFICINA_DESTINO_PASE_STR', '1112'), ('EXP_USUARIO_DESTINO_PASE_STR', 'usuario_demo'), ('EXP_PROXIMO_PASO_STR', 'PASE_DIRECTO')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_status) values (170900, 1001, 1, 1001, 170900, 'PRO_EXP', 170900, 'R');
