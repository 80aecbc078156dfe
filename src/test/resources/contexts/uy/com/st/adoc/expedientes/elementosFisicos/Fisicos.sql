-- Expediente 2026/180001 (ENT_EXP-180001) in office 1111, cover not signed, its REALIZAR ACTUACION taken by admin; physical types Caja 6b (reserves folios) and Plano 6b.
delete from pro_ele_instance where pro_inst_id = 180001;
delete from pro_instance where pro_inst_id_auto = 180001;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 180001 and 180011;
delete from bus_ent_instance where bus_ent_inst_id_auto between 180001 and 180011;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (180001, 1001, 1001, 'ENT_EXP', 180001, '2026/180001'), (180010, 1035, 1001, 'MANT_TIPO_DOC_FISICO', 180010, 'Caja 6b'),
  (180011, 1035, 1001, 'MANT_TIPO_DOC_FISICO', 180011, 'Plano 6b');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, s, 1001 from attribute
  join (values (180001, 'EXP_NRO_EXPEDIENTE_STR', '2026/180001'), (180001, 'EXP_ASUNTO_STR', 'Asunto 6b'), (180001, 'EXP_OFICINA_ACTUAL_ENUM', '1111'),
  (180001, 'EXP_HIS_ACTUACION_FIRMANTE_STR', 'admin'), (180001, 'EXP_HIS_ACTUACION_TIPO_STR', 'Carátula'), (180001, 'EXP_HIS_ACTUACION_PAGINAS_STR', '1'),
  (180001, 'EXP_HIS_ACTUACION_PAG_FIN_STR', '1'), (180001, 'EXP_HIS_ACTUACION_FECHA_DTM', '01/03/2026'),
  (180010, 'EXP_EXP_RESERVACION_FOLIOS_STR', '2'), (180011, 'EXP_EXP_RESERVACION_FOLIOS_STR', '1'),
  (180010, 'EXP_NOMBRE_TIPO_DOC_FISICO_STR', 'Caja 6b'), (180011, 'EXP_NOMBRE_TIPO_DOC_FISICO_STR', 'Plano 6b')) v(i, n, s) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (180001, 1001, 1, 1001, 180001, 'PRO_EXP', 180001, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select 180001, 180001, e.pro_ele_id_auto, 1001, 'A', 'admin', (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id
  where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
