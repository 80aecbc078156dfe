-- Expediente types 135101 "Tipo 3b" (area 135092) and 135102 "Tipo 3b restringido" (area 135099 only).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (135101, 135102); delete from bus_ent_instance where bus_ent_inst_id_auto in (135101, 135102);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values
  (135101, 1027, 1001, 'ENT_TEXP', 135101, 'Tipo 3b'), (135102, 1027, 1001, 'ENT_TEXP', 135102, 'Tipo 3b restringido');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select x.i, a.att_id_auto, x.v, 1001
  from (values (135101, '135092'), (135102, '135099')) x(i, v) join attribute a on a.att_name = 'TIPO_EXP_AREA_ENUM' and a.env_id = 1001;
