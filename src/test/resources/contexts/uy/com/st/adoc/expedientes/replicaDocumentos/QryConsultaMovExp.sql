-- ACTIVO expedientes 2121/210320 and 2121/210321, created in 2121, sent by configuration to replica base 210320.
delete from config_distrib where anio_desde = 2121;
delete from bases_distrib where nro_base = 210320;
delete from bus_ent_instance where bus_ent_inst_id_auto in (210320, 210321);
insert into bases_distrib (nro_base, base, nombre_conexion) values (210320, 'hostaddr=127.0.0.1 port=5432 dbname=replica210320 user=apia password=apia', 'CON_210320');
insert into config_distrib (ent_sta_id, anio_desde, anio_hasta, aplazamiento, nro_base)
  select ent_sta_id_auto, 2121, 2122, 0, 210320 from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id, bus_ent_inst_create_data, reg_date)
  select v.id, 1001, 1001, 'ENT_EXP', v.id, '2121/' || v.id, s.ent_sta_id_auto, '2121-03-01', '2026-03-05 10:00:00'
  from (values (210320), (210321)) v(id), bus_ent_status s where s.ent_sta_name = 'ACTIVO' and s.env_id = 1001;
