-- Group ZZ_JOBS8A_GRP, profile ZZ_JOBS8A_PRF and the report messages (ME-205020, ME-205021).
insert into pool (pool_name, pool_desc, pool_type) select 'ZZ_JOBS8A_GRP', 'Grupo Ocho', 'V' where not exists (select 1 from pool where pool_name = 'ZZ_JOBS8A_GRP');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name = 'ZZ_JOBS8A_GRP'
  and not exists (select 1 from env_pool e where e.pool_id = pool_id_auto and e.env_id = 1001);
insert into profile (prf_name, prf_desc) select 'ZZ_JOBS8A_PRF', 'Perfil Ocho' where not exists (select 1 from profile where prf_name = 'ZZ_JOBS8A_PRF');
delete from bus_ent_inst_attribute where bus_ent_inst_id in (205020, 205021);
delete from bus_ent_instance where bus_ent_inst_id_auto in (205020, 205021);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  values (205020, 1006, 1001, 'ME', 205020, 'Usuarios sin el grupo: ', '1', 'MSG_INFO_GT_USUARIOS_NO_AGREGADOS'),
  (205021, 1006, 1001, 'ME', 205021, 'Usuarios sin el perfil: ', '1', 'MSG_INFO_PERFIL_USUARIOS_NO_AGREGADOS');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select i.bus_ent_inst_id_auto, a.att_id_auto, i.att_value_1, 1001 from bus_ent_instance i join attribute a on a.att_name = 'ME_MENSAJE' and a.env_id = 1001
  where i.bus_ent_inst_id_auto in (205020, 205021);
