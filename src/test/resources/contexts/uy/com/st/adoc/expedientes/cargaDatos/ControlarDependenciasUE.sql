-- UE-205011 (code 205011) with office 205010 in UE_OFICINAS_STR, and message MSG_ERROR_BORRAR_UE_CON_DEPENDENCIA (ME-205012).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (205011, 205012);
delete from bus_ent_instance where bus_ent_inst_id_auto in (205011, 205012);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  values (205011, 1009, 1001, 'UE', 205011, 'Obras Ocho', '205011', null),
  (205012, 1006, 1001, 'ME', 205012, 'La UE tiene oficinas asociadas', '1', 'MSG_ERROR_BORRAR_UE_CON_DEPENDENCIA');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select x.i, a.att_id_auto, x.v, 1001 from (values (205011, 'UE_CODIGO', '205011'), (205011, 'UE_OFICINAS_STR', '205010'),
  (205012, 'ME_MENSAJE', 'La UE tiene oficinas asociadas')) x(i, n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
