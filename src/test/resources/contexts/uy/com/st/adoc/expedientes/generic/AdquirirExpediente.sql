-- Expediente 2026/160201, passed internally to 1112 and not yet acquired, in PRO_EXP 160201 at REALIZAR ACTUACION. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160201; delete from bus_ent_instance where bus_ent_inst_id_auto = 160201;
delete from pro_instance where pro_inst_id_auto = 160201; delete from pro_ele_instance where pro_inst_id = 160201;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8)
  values (160201, 1001, 1001, 'ENT_EXP', 160201, '2026/160201', 'Solicitud de licencia', '1111');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 160201, a.att_id_auto, v.s, 1001 from (values ('EXP_PROXIMO_PASO_STR', 'PASE_INTERNO'),
  ('EXP_OFICINA_DESTINO_PASE_STR', '1112'), ('EXP_OFICINA_DESTINO_NOMB_PASE_STR', 'Oficina Jurídica')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (160201, 1001, 1, 1001, 160201, 'PRO_EXP', 160201);
