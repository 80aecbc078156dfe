-- u2c_ana's marks URGENTES 2C (MAR 125041, on expediente process 125031 by EXPMAR 125051) and REVISAR 2C (MAR 125042, unused); marks and links made by earlier runs are removed.
with x as (select i.bus_ent_inst_id_auto id from bus_ent_instance i where i.bus_ent_inst_id_auto in (125041, 125042, 125051) or (i.bus_ent_inst_name_pre = 'MAR'
  and get_valor_att(i.bus_ent_inst_id_auto, 1001, 'MAR_PROPIETARIO_STR') like 'u2c\_%') or (i.bus_ent_inst_name_pre = 'EXPMAR' and get_valor_att(i.bus_ent_inst_id_auto, 1001, 'EXPMAR_ID_PROC_EXP_NRO') = '125031')),
  a as (delete from bus_ent_inst_attribute where bus_ent_inst_id in (select id from x)) delete from bus_ent_instance where bus_ent_inst_id_auto in (select id from x);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, bus_ent_inst_create_data, bus_ent_inst_create_user)
  values (125041, 1016, 1001, 'MAR', 125041, timestamp '2026-04-01 09:00', 'u2c_ana'), (125042, 1016, 1001, 'MAR', 125042, timestamp '2026-04-01 09:00', 'u2c_ana'),
  (125051, 1018, 1001, 'EXPMAR', 125051, timestamp '2026-04-12 09:00', 'u2c_ana');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id) select v.e, a.att_id_auto, 1, v.s, v.m, 1001
  from (values (125041, 'MAR_DESCRIPCION_STR', 'URGENTES 2C', null), (125041, 'MAR_PROPIETARIO_STR', 'u2c_ana', null), (125041, 'MAR_FECHA_CREACION_STR', '01/04/2026', null),
  (125042, 'MAR_DESCRIPCION_STR', 'REVISAR 2C', null), (125042, 'MAR_PROPIETARIO_STR', 'u2c_ana', null), (125042, 'MAR_FECHA_CREACION_STR', '01/04/2026', null),
  (125051, 'EXPMAR_ID_PROC_EXP_NRO', '125031', 125031), (125051, 'EXPMAR_ID_MARCA_NRO', '125041', 125041)) v(e, n, s, m) join attribute a on a.att_name = v.n and a.env_id = 1001;
