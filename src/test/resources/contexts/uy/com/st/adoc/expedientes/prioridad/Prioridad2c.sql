-- Priorities ALTA 2C (PRIO 125061, priority3.gif) and BORRAR 2C (PRIO 125062, priority9.gif), used by no expediente; priorities made by earlier runs (labels ending in 2C) are removed.
with x as (select i.bus_ent_inst_id_auto id from bus_ent_instance i where i.bus_ent_inst_id_auto in (125061, 125062) or (i.bus_ent_inst_name_pre = 'PRIO'
  and i.bus_ent_inst_id_auto >= 1000000 and i.att_value_1 like '% 2C')), a as (delete from bus_ent_inst_attribute where bus_ent_inst_id in (select id from x))
  delete from bus_ent_instance where bus_ent_inst_id_auto in (select id from x);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_num_1)
  values (125061, 1008, 1001, 'PRIO', 125061, 'ALTA 2C', '0', 125061), (125062, 1008, 1001, 'PRIO', 125062, 'BORRAR 2C', '1', 125062);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id) select v.e, a.att_id_auto, 1, v.s, v.m, 1001
  from (values (125061, 'PRIO_LABELS_MOSTRAR_STR', 'ALTA 2C', null), (125061, 'PRIO_CODIGO_ENUM', '125061', 125061), (125061, 'MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR', 'priority3.gif', null),
  (125061, 'PRIO_ORDEN', '0', null), (125062, 'PRIO_LABELS_MOSTRAR_STR', 'BORRAR 2C', null), (125062, 'PRIO_CODIGO_ENUM', '125062', 125062),
  (125062, 'MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR', 'priority9.gif', null), (125062, 'PRIO_ORDEN', '1', null)) v(e, n, s, m) join attribute a on a.att_name = v.n and a.env_id = 1001;
