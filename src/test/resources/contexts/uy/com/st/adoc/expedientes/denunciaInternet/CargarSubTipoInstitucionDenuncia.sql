-- Holder type 190001 (ENT_TTIT, instances prefixed MNT_ORGS) with organismos 190002 and 190003. Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  select v.* from (values (1002, 1001, 'ENT_TTIT', 190001, 'Organismo 7A', 'MNT_ORGS'), (1033, 1001, 'MNT_ORGS', 190002, 'Ministerio A 7A', null),
  (1033, 1001, 'MNT_ORGS', 190003, 'Ministerio B 7A', null)) v(e, env, pre, num, a1, a2)
  where not exists (select 1 from bus_ent_instance i where i.bus_ent_inst_name_pre = v.pre and i.bus_ent_inst_name_num = v.num);
