-- Org chart 165101 (organism) > 165102 (dependency) > OF_165103 (office, usuario_demo); expediente 2026/165100 at 1111 (one actuación up to folio 3) in PRO_EXP 165100 at REALIZAR ACTUACION, with an internal pass to OF_165103 entered. Re-runnable.
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where pool_name in ('165101', '165102', 'OF_165103'));
delete from usr_pool where pool_id in (select pool_id_auto from pool where pool_name in ('165101', '165102', 'OF_165103'));
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name in ('165101', '165102', 'OF_165103')); delete from pool where pool_name in ('165101', '165102', 'OF_165103');
insert into pool (pool_name, pool_desc) values ('165101', 'Organismo'), ('165102', 'Dependencia de Obras'), ('OF_165103', 'Oficina de Obras');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name in ('165101', '165102', 'OF_165103');
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c.pool_id_auto, f.pool_id_auto from pool c left join pool f on f.pool_name = case c.pool_name
  when '165102' then '165101' when 'OF_165103' then '165102' end where c.pool_name in ('165101', '165102', 'OF_165103');
insert into usr_pool (usr_login, pool_id) select 'usuario_demo', pool_id_auto from pool where pool_name = 'OF_165103';
delete from bus_ent_inst_attribute where bus_ent_inst_id = 165100; delete from bus_ent_instance where bus_ent_inst_id_auto = 165100;
delete from pro_inst_rol where pro_inst_id = 165100; delete from pro_instance where pro_inst_id_auto = 165100; delete from pro_ele_instance where pro_inst_id = 165100;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_6, att_value_7, att_value_8, ent_sta_id)
  values (165100, 1001, 1001, 'ENT_EXP', 165100, '2026/165100', 'Solicitud de obra', 'Mesa de Entrada', 'admin', '1111', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 165100, a.att_id_auto, v.s, 1001 from (values ('EXP_PROXIMO_PASO_STR', 'PASE_INTERNO'),
  ('EXP_OFICINA_DESTINO_PASE_STR', 'OF_165103'), ('EXP_PASE_SIN_FIRMA_STR', 'true'), ('EXP_ACTUACION_STR', '<p>Se remite para informe.</p>'), ('EXP_NRO_PAGINA_MIG_STR', '3'),
  ('EXP_HIS_ACTUACION_FECHA_STR', '02/03/2026'), ('EXP_HIS_ACTUACION_PAG_FIN_STR', '3'), ('EXP_HIS_ACTUACION_PAGINAS_STR', '3')) v(n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (165100, 1001, 1, 1001, 165100, 'PRO_EXP', 165100);
