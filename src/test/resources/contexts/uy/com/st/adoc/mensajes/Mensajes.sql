-- Message MSG_PRUEBA_1C in Spanish (ME 110100) and Portuguese (ME 110101); MSG_NUEVO_1C has only the Spanish text (ME 110102). Reset on each run.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and att_value_3 in ('MSG_PRUEBA_1C', 'MSG_NUEVO_1C'));
delete from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and att_value_3 in ('MSG_PRUEBA_1C', 'MSG_NUEVO_1C');
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values
  (110100, 1006, 1001, 'ME', 110100, 'Hola 1c', '1', 'MSG_PRUEBA_1C'), (110101, 1006, 1001, 'ME', 110101, 'Olá 1c', '2', 'MSG_PRUEBA_1C'),
  (110102, 1006, 1001, 'ME', 110102, 'Nuevo 1c', '1', 'MSG_NUEVO_1C');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select e.bus_ent_inst_id_auto, a.att_id_auto, x.v, 1001
  from bus_ent_instance e cross join lateral (values ('ME_MENSAJE', e.att_value_1), ('ME_LENGUAJE', e.att_value_2), ('MML_CODIGO_MSG', e.att_value_3)) x(n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001 where e.bus_ent_inst_id_auto between 110100 and 110102;
