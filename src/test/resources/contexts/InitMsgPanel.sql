-- Host rows for InitMsgPanel.properties: user panel holds three expedientes acquired in PRO_EXP tasks:
-- 9101 urgent, 9102 opened (not new), 9103 (3 in mis tareas, 2 new, 1 urgent). Re-runnable.
insert into users (usr_login, usr_name) values ('panel', 'Ana Panel') on conflict do nothing;
insert into bus_ent_instance (bus_ent_inst_id_auto, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select i, 1001, 'ENT_EXP', i, '2026/' || i, (select min(ent_sta_id_auto) from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001)
  from generate_series(9101, 9103) i on conflict do nothing;
insert into pro_instance (pro_inst_id_auto, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num)
  select i, 1001, i, 'PRO_EXP', i from generate_series(9101, 9103) i on conflict do nothing;
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired)
  select i, i, 1001, 'A', 'panel' from generate_series(9101, 9103) i on conflict do nothing;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select x.i, a.att_id_auto, x.v, 1001 from (values (9101, 'EXP_PRIORIDAD_ENUM', '2'), (9102, 'EXP_EN_MODO_BORRADOR_NUM', '1')) x(i, n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001
  where not exists (select 1 from bus_ent_inst_attribute b where b.bus_ent_inst_id = x.i and b.att_id = a.att_id_auto);
