-- Holder type 190001 (ENT_TTIT "Organismo 7A", instances prefixed MNT_ORGS). Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  select 1002, 1001, 'ENT_TTIT', 190001, 'Organismo 7A', 'MNT_ORGS'
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_TTIT' and bus_ent_inst_name_num = 190001);
