-- Expediente 2026/160211 at 1111 in PRO_EXP 160211 at REALIZAR ACTUACION, sent by direct pass to admin at 1112 (Oficina Jurídica). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160211; delete from bus_ent_instance where bus_ent_inst_id_auto = 160211;
delete from pro_inst_rol where pro_inst_id = 160211; delete from pro_instance where pro_inst_id_auto = 160211; delete from pro_ele_instance where pro_inst_id = 160211;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_7, att_value_8, ent_sta_id)
  values (160211, 1001, 1001, 'ENT_EXP', 160211, '2026/160211', 'Solicitud de licencia', 'admin', '1111', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 160211, a.att_id_auto, v.s, 1001 from (values ('EXP_PROXIMO_PASO_STR', 'PASE_DIRECTO'),
  ('EXP_OFICINA_DESTINO_PASE_STR', '1112'), ('EXP_USUARIO_DESTINO_PASE_STR', 'admin')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (160211, 1001, 1, 1001, 160211, 'PRO_EXP', 160211);
