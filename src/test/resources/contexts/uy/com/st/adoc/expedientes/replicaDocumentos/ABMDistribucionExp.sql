-- Distribution form instance ABM_DIST_210310, and no configuration yet for the years 2111-2112.
delete from config_distrib where anio_desde = 2111;
delete from bus_ent_instance where bus_ent_inst_id_auto = 210310;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num)
  select 210310, bus_ent_id_auto, 1001, 'ABM_DIST_', 210310 from bus_entity where bus_ent_name = 'ABM_DISTRIBUCION_EXP';
