-- Offices 185301 < 185300 (own root; j6c_dp) and 185302 (j6c_dest); j6c_dp's mass pass PM-185301 sent 2026-12-005-185302/185303 to 185302;
-- j6c_dp passed 2026-12-005-185501 (ENT_EXP/PRO_EXP-185501 of actuaciones version 3, Actuacion-2 attached) from 185301 to j6c_dest in 185302.
insert into users (usr_login, usr_name) select l, n from (values ('j6c_dp', 'Deshace 6c'), ('j6c_dest', 'Destino Seis')) v(l, n) where not exists (select 1 from users where usr_login = l);
insert into env_user (env_id, usr_login) select 1001, l from (values ('j6c_dp'), ('j6c_dest')) v(l) where not exists (select 1 from env_user where usr_login = l);
insert into pool (pool_id_auto, pool_name, pool_desc, pool_type) select i, i::text, d, 'O' from (values (185300, 'Dependencia 6c'), (185301, 'Oficina 6c'), (185302, 'Destino 6c')) v(i, d)
  where not exists (select 1 from pool where pool_id_auto = i);
insert into env_pool (env_id, pool_id) select 1001, i from generate_series(185300, 185302) i where not exists (select 1 from env_pool where pool_id = i);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c, f from (values (185300, null), (185301, 185300), (185302, 185300)) v(c, f)
  where not exists (select 1 from pool_hierarchy where pool_id = c);
insert into usr_pool (usr_login, pool_id) select l, p from (values ('j6c_dp', 185301), ('j6c_dest', 185302)) v(l, p)
  where not exists (select 1 from usr_pool u where u.usr_login = l and u.pool_id = p);
delete from pro_instance where pro_inst_id_auto = 185301;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 185301 and 185303;
delete from bus_ent_instance where bus_ent_inst_id_auto between 185301 and 185303;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (185301, 1001, 1001, 'ENT_EXP', 185301, null, null, 1), (185302, 1001, 1001, 'ENT_EXP', 185302, '2026-12-005-185302', 'Obras 6c', 1),
  (185303, 1001, 1001, 'ENT_EXP', 185303, '2026-12-005-185303', 'Compras 6c', 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 185301, att_id_auto, i, s, 1001 from attribute
  join (values ('PM_NRO_EXP_PASADOS_CORRECTAMENTE_STR', 1, '2026-12-005-185302'), ('PM_NRO_EXP_PASADOS_CORRECTAMENTE_STR', 2, '2026-12-005-185303'),
  ('EXP_OFICINA_DESTINO_PASE_STR', 1, '185302'), ('EXP_USUARIO_DESTINO_PASE_STR', 1, 'j6c_dest')) v(n, i, s) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_date, pro_inst_create_user)
  values (185301, 1005, 1, 1001, 185301, 'PM', 185301, '2026-03-02 10:00', 'j6c_dp');
delete from bus_ent_inst_document where bus_ent_inst_id = 185501;
delete from document where doc_id_auto = 185501;
delete from pro_ele_instance where pro_inst_id = 185501;
delete from pro_inst_attribute where pro_inst_id = 185501;
delete from pro_inst_rol where pro_inst_id = 185501;
delete from pro_instance where pro_inst_id_auto = 185501;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 185501;
delete from bus_ent_instance where bus_ent_inst_id_auto = 185501;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8, ent_sta_id)
  values (185501, 1001, 1001, 'ENT_EXP', 185501, '2026-12-005-185501', 'Deshacer 6c', '185302', 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 185501, att_id_auto, i, s, 1001 from attribute join (values
  ('EXP_NRO_EXPEDIENTE_STR', 1, '2026-12-005-185501'), ('EXP_ASUNTO_STR', 1, 'Deshacer 6c'), ('EXP_OFICINA_ACTUAL_ENUM', 1, '185302'), ('EXP_OFICINA_ACTUAL_ENUM_TEMP', 1, '185301'),
  ('EXP_USUARIO_ORIGEN_PASE_STR', 1, 'j6c_dp'), ('EXP_USUARIO_ORIGEN_PASE_STR_TEMP', 1, 'j6c_dp'), ('EXP_OFICINA_ORIGEN_PASE_STR', 1, '185301'), ('EXP_OFICINA_ORIGEN_PASE_STR_TEMP', 1, '185301'),
  ('EXP_USUARIO_ACTUAL_STR', 1, 'j6c_dest'), ('EXP_USUARIO_DESTINO_PASE_TEMP_STR', 1, 'j6c_dest'), ('EXP_OFICINA_DESTINO_PASE_TEMP_STR', 1, '185302'),
  ('EXP_HIS_ACTUACION_TIPO_STR', 1, 'Caratula'), ('EXP_HIS_ACTUACION_TIPO_STR', 2, 'AG - Pase interno'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'j6c_dp'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'j6c_dp'),
  ('EXP_HIS_ACTUACION_PAG_FIN_STR', 1, '1'), ('EXP_HIS_ACTUACION_PAG_FIN_STR', 2, '2'), ('EXP_HIS_ACTUACION_PAGINAS_STR', 1, '1'), ('EXP_HIS_ACTUACION_PAGINAS_STR', 2, '1'),
  ('EXP_HIS_ACTUACION_OFICINA_STR', 1, 'Oficina 6c'), ('EXP_HIS_ACTUACION_OFICINA_STR', 2, 'Oficina 6c'), ('EXP_HIS_ACTUACION_OFICINA_COD_STR', 1, '185301'), ('EXP_HIS_ACTUACION_OFICINA_COD_STR', 2, '185301'),
  ('EXP_HIS_ACTUACION_TIPO_PASE_STR', 1, 'PASE_INTERNO'), ('EXP_HIS_ACTUACION_TIPO_PASE_STR', 2, 'PASE_INTERNO')) v(n, i, s) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (185501, 1001, 1, 1001, 185501, 'PRO_EXP', 185501, 'j6c_dp');
insert into pro_inst_attribute (pro_inst_id, att_id, pro_inst_att_str_value, env_id) select 185501, att_id_auto, '3', 1001 from attribute where att_name = 'EXP_VERSION_PROCESO_ACTUACIONES_STR';
insert into pro_inst_rol (env_id, pro_inst_id, rol_name, pool_id) values (1001, 185501, 'ROL TAMITADOR', 185302);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pool_id)
  select 185501, 185501, e.pro_ele_id_auto, 1001, 'R', 185302 from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (185501, 'Actuacion-2-2026-12-005-185501.pdf', 4, 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (185501, 185501, 1001);
