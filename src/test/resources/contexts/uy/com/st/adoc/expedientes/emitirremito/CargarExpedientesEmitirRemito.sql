-- User j14_jur (Julia Jurídica) of office 1112; expedientes 2026/214001 and 2026/214002 (type Tipo Catorce) passed from 1111 to 1112 and
-- j14_jur as the cover sheet's first pass stores them (origin: the office's description; destination: the office code and the login), task ready.
insert into users (usr_login, usr_name) values ('j14_jur', 'Julia Jurídica') on conflict do nothing;
insert into env_user (env_id, usr_login) select 1001, 'j14_jur' where not exists (select 1 from env_user where usr_login = 'j14_jur');
insert into usr_pool (usr_login, pool_id) select 'j14_jur', pool_id_auto from pool where pool_name = '1112'
  and not exists (select 1 from usr_pool p where p.usr_login = 'j14_jur' and p.pool_id = pool_id_auto);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (214001, 214002, 214003);
delete from bus_ent_instance where bus_ent_inst_id_auto in (214001, 214002, 214003);
delete from pro_ele_instance where pro_inst_id in (214001, 214002);
delete from pro_instance where pro_inst_id_auto in (214001, 214002);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_num_1, att_value_num_2, att_value_dte_2)
  values (214003, 1027, 1001, 'ENT_TEXP', 214003, 'Tipo Catorce', null, null, null, null),
  (214001, 1001, 1001, 'ENT_EXP', 214001, '2026/214001', 'Primer asunto catorce', 214003, 1111, '2026-05-04 09:10:00'),
  (214002, 1001, 1001, 'ENT_EXP', 214002, '2026/214002', 'Segundo asunto catorce', 214003, 1111, '2026-05-05 11:30:00');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select e.i, a.att_id_auto, x.v, 1001 from (values ('EXP_OFICINA_ORIGEN_PASE_STR', 'Mesa de Entrada'), ('EXP_OFICINA_DESTINO_PASE_STR', '1112'),
  ('EXP_USUARIO_DESTINO_PASE_STR', 'j14_jur'), ('EXP_USUARIO_ORIGEN_PASE_STR', 'admin')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001
  cross join (values (214001), (214002)) e(i);
insert into pro_instance (pro_inst_id_auto, pro_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (214001, 1001, 1001, 214001, 'PRO_EXP', 214001),
  (214002, 1001, 1001, 214002, 'PRO_EXP', 214002);
insert into pro_ele_instance (pro_inst_id, env_id) values (214001, 1001), (214002, 1001);
