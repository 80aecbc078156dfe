-- Offices OF_205030_ORIG / OF_205030_DEST (user jobs8a_dest in the latter), expediente 2026/205030 (type Tipo Ocho) with physical documents (2) sent from one to the other, task ready.
insert into users (usr_login, usr_name) values ('jobs8a_dest', 'Diego Destino') on conflict do nothing;
insert into env_user (env_id, usr_login) select 1001, 'jobs8a_dest' where not exists (select 1 from env_user where usr_login = 'jobs8a_dest');
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('OF_205030_ORIG', 'Origen Ocho'), ('OF_205030_DEST', 'Destino Ocho')) v(n, d)
  where not exists (select 1 from pool where pool_name = n);
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name like 'OF_205030_%'
  and not exists (select 1 from env_pool e where e.pool_id = pool_id_auto and e.env_id = 1001);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from pool c, pool f
  where c.pool_name like 'OF_205030_%' and f.pool_name = '111' and not exists (select 1 from pool_hierarchy h where h.pool_id = c.pool_id_auto);
insert into usr_pool (usr_login, pool_id) select u, pool_id_auto from pool, (values ('jobs8a_dest', 'OF_205030_DEST'), ('admin', 'OF_205030_ORIG')) v(u, n)
  where pool_name = n and not exists (select 1 from usr_pool p where p.usr_login = u and p.pool_id = pool_id_auto);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (205030, 205031);
delete from bus_ent_instance where bus_ent_inst_id_auto in (205030, 205031);
delete from pro_ele_instance where pro_ele_inst_id_auto = 205030 or pro_inst_id = 205030;
delete from pro_instance where pro_inst_id_auto = 205030;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_num_1, att_value_dte_2)
  values (205031, 1027, 1001, 'ENT_TEXP', 205031, 'Tipo Ocho', null, null, null),
  (205030, 1001, 1001, 'ENT_EXP', 205030, '2026/205030', 'Asunto ocho', 205031, '2026-03-04 10:20:30');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 205030, a.att_id_auto, x.v, 1001 from (values ('EXP_OFICINA_ORIGEN_PASE_STR', 'Origen Ocho'), ('EXP_OFICINA_DESTINO_PASE_STR', 'OF_205030_DEST'),
  ('EXP_USUARIO_DESTINO_PASE_STR', 'jobs8a_dest'), ('EXP_DOCUMENTO_FISICO_NUM', '2')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (205030, 1001, 205030, 'PRO_EXP', 205030);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, env_id) values (205030, 205030, 1001);
