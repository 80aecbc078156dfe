-- Instance 170200 of DATOS_ARCHIVOS holds this database's name (A_COMENTARIOS); another session (dblink) runs a 60 s query marked JOBS5C170200. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 170200; delete from bus_ent_instance where bus_ent_inst_id_auto = 170200;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (170200, 1043, 1001, 'DATOS_ARCHIVOS', 170200);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 170200, att_id_auto, current_database(), 1001 from attribute where att_name = 'A_COMENTARIOS' and env_id = 1001;
select dblink_connect('jobs5c170200', 'host=localhost user=apia password=apia dbname=' || current_database());
select dblink_send_query('jobs5c170200', 'select pg_sleep(60) /* JOBS5C170200 */');
