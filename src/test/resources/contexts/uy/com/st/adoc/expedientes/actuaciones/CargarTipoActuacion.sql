-- Action types for CargarTipoActuacion: 130010 for dependency 11, 130011 for another dependency.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb, reg_user)
  select 1017, 1001, 'ENT_TACT', n, t, t, 'admin' from (values (130010, 'Informe 3a'), (130011, 'Dictamen 3a')) v(n, t)
  where not exists (select 1 from bus_ent_instance where bus_ent_id = 1017 and bus_ent_inst_name_num = n);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_id = 1017 and bus_ent_inst_name_num in (130010, 130011));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select i.bus_ent_inst_id_auto, a.att_id_auto, v.d, 1001 from (values (130010, '11'), (130011, 'DEP_OTRA_3A')) v(n, d)
  join bus_ent_instance i on i.bus_ent_id = 1017 and i.bus_ent_inst_name_num = v.n join attribute a on a.att_name = 'TA_DEPENDENCIA_STR' and a.env_id = 1001;
