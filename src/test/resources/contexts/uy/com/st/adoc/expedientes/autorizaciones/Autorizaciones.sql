-- Tipo de actuación ENT_TACT-205001 that requires numbering, its authorization AUT-205002 (admin authorizes usuario_demo), user jobs8a.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 205001 and 205002;
delete from bus_ent_instance where bus_ent_inst_id_auto between 205001 and 205002;
insert into users (usr_login, usr_name) values ('jobs8a', 'Juana Ocho') on conflict do nothing;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (205001, 1017, 1001, 'ENT_TACT', 205001, 'Resolución'), (205002, 1013, 1001, 'AUT', 205002, null);
update bus_ent_instance set att_value_cmb = att_value_1 where bus_ent_inst_id_auto in (205001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select x.i, a.att_id_auto, x.n, x.v, x.d, 1001 from (values (205001, 'TA_DEPENDENCIA_STR', 1, 'Dep Central', null),
  (205001, 'TA_AREA_STR', 1, 'Area Adm', null), (205001, 'TA_NOMB_TIPO_ACTUACION_ENUM', 1, 'Resolución', null),
  (205001, 'TA_REQUIERE_NUMERACION_STR', 1, 'true', null), (205002, 'AUT_TIPO_ACTUACION_NUM', 1, '205001', 205001),
  (205002, 'AUT_AUTORIZANTE_STR', 1, 'admin', null), (205002, 'AUT_AUTORIZADO_STR', 1, 'usuario_demo', null)) x(i, t, n, v, d) join attribute a on a.att_name = x.t and a.env_id = 1001;
