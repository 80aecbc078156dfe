-- Expediente type ENT_TEXP-205100 (Tipo Cien) whose initial forms (formini-205101) are FRM_OCHO_A and FRM_OCHO_B.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (205100, 205101);
delete from bus_ent_instance where bus_ent_inst_id_auto in (205100, 205101);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (205100, 1027, 1001, 'ENT_TEXP', 205100, 'Tipo Cien'), (205101, 1030, 1001, 'formini', 205101, null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 205101, a.att_id_auto, x.i, x.v, 1001 from (values ('FORMINI_TIPO_EXPEDIENTE_STR', 1, '205100'), ('FORMINI_FORMULARIOS_STR', 1, 'FRM_OCHO_A'),
  ('FORMINI_TIPO_EXPEDIENTE_STR', 2, '205100'), ('FORMINI_FORMULARIOS_STR', 2, 'FRM_OCHO_B')) x(n, i, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
