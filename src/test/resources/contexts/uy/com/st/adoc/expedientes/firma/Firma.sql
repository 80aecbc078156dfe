-- Expediente 2026/180101 (ENT_EXP-180101) in a pass for signature, signed by admin on actuaciones 1-2, with the signature list of the pass.
delete from firmas where id between 180101 and 180199;
delete from pro_ele_instance where pro_inst_id = 180101;
delete from pro_instance where pro_inst_id_auto = 180101;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 180101;
delete from bus_ent_instance where bus_ent_inst_id_auto = 180101;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (180101, 1001, 1001, 'ENT_EXP', 180101, '2026/180101', 'Asunto firma 6b');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 180101, att_id_auto, i, s, 1001
  from attribute join (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2026/180101'), ('EXP_ASUNTO_STR', 1, 'Asunto firma 6b'),
  ('EXP_OFICINA_ACTUAL_ENUM', 1, 'OF_MESA'), ('EXP_PROXIMO_PASO_STR', 1, 'PASE_PARA_FIRMA'),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'admin'),
  ('EXP_HIS_ARCHIVO_NOMBRE_STR', 1, 'Actuacion-1-2026-180101.pdf'), ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 1, '1'),
  ('EXP_LST_FIRMA_USUARIO_STR', 1, 'admin'), ('EXP_LST_FIRMA_NOMB_USUARIO_STR', 1, 'Administrator'), ('EXP_LST_FIRMA_FECHA_STR', 1, '02/03/2026'),
  ('EXP_LST_FIRMA_ESTADO_STR', 1, 'Firmado'), ('EXP_LST_FIRMA_COMENTARIO_STR', 1, 'Conforme 6b')) v(n, i, s) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (180101, 1001, 1, 1001, 180101, 'PRO_EXP', 180101, 'admin');
