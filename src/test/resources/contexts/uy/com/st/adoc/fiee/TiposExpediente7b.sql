-- Expediente types 195051 "Tipo 7b" (area 195032) and 195052 "Tipo 7b otra área" (area 195099 only).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (195051, 195052); delete from bus_ent_instance where bus_ent_inst_id_auto in (195051, 195052);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values
  (195051, 1027, 1001, 'ENT_TEXP', 195051, 'Tipo 7b'), (195052, 1027, 1001, 'ENT_TEXP', 195052, 'Tipo 7b otra área');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select x.i, a.att_id_auto, x.v, 1001
  from (values (195051, '195032'), (195052, '195099')) x(i, v) join attribute a on a.att_name = 'TIPO_EXP_AREA_ENUM' and a.env_id = 1001;
