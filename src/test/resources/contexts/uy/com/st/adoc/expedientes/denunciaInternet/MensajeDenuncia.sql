-- Denuncia DEN190001, just received. Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num)
  select 1019, 1001, 'DEN', 190001 where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'DEN' and bus_ent_inst_name_num = 190001);
