-- Roles (PER) 145101 RO_A {G4A_1,G4A_2/P4A_1,P4A_2}, 145102 RO_B {G4A_2/P4A_2}, 145103 RO_C; ADUSU 145101 j4a_per holds RO_A, RO_B.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 145101 and 145104;
delete from bus_ent_instance where bus_ent_inst_id_auto between 145101 and 145104;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (145101, 1029, 1001, 'PER', 145101, null), (145102, 1029, 1001, 'PER', 145102, null), (145103, 1029, 1001, 'PER', 145103, null),
  (145104, 1007, 1001, 'ADUSU', 145101, 'j4a_per');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id)
  select i, a.att_id_auto, x, v, case when a.att_type = 'N' then v::numeric end, 1001 from (values
  (145101, 'ATT_DESCRIPCION_PERMISO_STR', 1, 'RO_A'), (145101, 'ATT_GRUPOS_PERMISO_STR', 1, 'G4A_1'), (145101, 'ATT_GRUPOS_PERMISO_STR', 2, 'G4A_2'),
  (145101, 'ATT_PERFILES_PERMISO_STR', 1, 'P4A_1'), (145101, 'ATT_PERFILES_PERMISO_STR', 2, 'P4A_2'),
  (145102, 'ATT_DESCRIPCION_PERMISO_STR', 1, 'RO_B'), (145102, 'ATT_GRUPOS_PERMISO_STR', 1, 'G4A_2'), (145102, 'ATT_PERFILES_PERMISO_STR', 1, 'P4A_2'),
  (145103, 'ATT_DESCRIPCION_PERMISO_STR', 1, 'RO_C'), (145103, 'ATT_GRUPOS_PERMISO_STR', 1, 'G4A_3'), (145103, 'ATT_PERFILES_PERMISO_STR', 1, 'P4A_3'),
  (145104, 'A_LOGIN', 1, 'j4a_per'), (145104, 'ATT_PERMISOS_USUARIO_NUM', 1, '145101'), (145104, 'ATT_PERMISOS_USUARIO_NUM', 2, '145102'),
  (145104, 'ATT_PERMISOS_USUARIO_STR', 1, 'RO_A'), (145104, 'ATT_PERMISOS_USUARIO_STR', 2, 'RO_B'), (145104, 'A_USRGROUPS', 1, 'G4A_1'),
  (145104, 'A_USRGROUPS', 2, 'G4A_2'), (145104, 'A_USRPROFILES', 1, 'P4A_1'), (145104, 'A_USRPROFILES', 2, 'P4A_2')
  ) v(i, n, x, v) join attribute a on a.att_name = n and a.env_id = 1001;
