-- Ad hoc groups: VIRTUAL_AD_HOC_160111 (user usuario_demo, no expediente) and VIRTUAL_AD_HOC_160112, the current office of active expediente 2026/160113. Re-runnable.
delete from usr_pool where pool_id in (select pool_id_auto from pool where pool_name like 'VIRTUAL_AD_HOC_16011_'); delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name like 'VIRTUAL_AD_HOC_16011_');
delete from pool where pool_name like 'VIRTUAL_AD_HOC_16011_'; delete from bus_ent_inst_attribute where bus_ent_inst_id = 160113; delete from bus_ent_instance where bus_ent_inst_id_auto = 160113;
insert into pool (pool_name, pool_desc, pool_type) values ('VIRTUAL_AD_HOC_160111', 'Grupo ad hoc', 'V'), ('VIRTUAL_AD_HOC_160112', 'Grupo ad hoc', 'V');
insert into env_pool (env_id, pool_id) select 1001, pool_id_auto from pool where pool_name like 'VIRTUAL_AD_HOC_16011_';
insert into usr_pool (usr_login, pool_id) select 'usuario_demo', pool_id_auto from pool where pool_name = 'VIRTUAL_AD_HOC_160111';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  values (160113, 1001, 1001, 'ENT_EXP', 160113, '2026/160113', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001));
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 160113, att_id_auto, 'VIRTUAL_AD_HOC_160112', 1001 from attribute where att_name = 'EXP_OFICINA_ACTUAL_ENUM' and env_id = 1001;
