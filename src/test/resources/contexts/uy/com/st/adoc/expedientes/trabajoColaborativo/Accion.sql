-- Collaborative works PRO_TC-210010 and PRO_TC-210020 (entities 210010, 210020; creator admin with all permissions, usuario_demo may only cancel), both locked by admin.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (210010, 210011, 210020, 210021);
delete from bus_ent_instance where bus_ent_inst_id_auto in (210010, 210011, 210020, 210021);
delete from pro_instance where pro_inst_id_auto in (210010, 210020);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num)
  select v.id, (select bus_ent_id_auto from bus_entity where bus_ent_name = 'TRABAJO_COLABORATIVO'), 1001, 'TC', v.id from (values (210010), (210020)) v(id);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num)
  select v.id, (select pro_id_auto from process where pro_name = 'TRABAJO_COLABORATIVO'), 1, 1001, v.id, 'PRO_TC', v.id from (values (210010), (210020)) v(id);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_num_1, att_value_num_2, att_value_num_3, att_value_dte_1)
  select v.id + 1, 1031, 1001, 'TC_INFO_ESTADO', v.id, '2026/' || v.id, 'admin', v.id, 2, 3, now() from (values (210010), (210020)) v(id);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select v.id, a.att_id_auto, x.i, x.s, x.num, 1001 from (values (210010), (210020)) v(id), (values ('TC_COLABORADORES_USUARIO_STR', 1, 'admin', null),
  ('TC_COLABORADORES_LOGIN_STR', 1, 'admin', null), ('TC_COLABORADORES_LOGIN_STR', 2, 'usuario_demo', null), ('TC_ACTUACIONES_STR', 1, 'Borrador del informe', null),
  ('TC_COLABORADORES_FIRMAR_NUM', 1, null, 1), ('TC_COLABORADORES_FIRMAR_NUM', 2, null, 2), ('TC_COLABORADORES_TERMINAR_NUM', 1, null, 1),
  ('TC_COLABORADORES_TERMINAR_NUM', 2, null, 2), ('TC_COLABORADORES_CANCELAR_NUM', 1, null, 1), ('TC_COLABORADORES_CANCELAR_NUM', 2, null, 1)) x(name, i, s, num)
  join attribute a on a.att_name = x.name and a.env_id = 1001;
