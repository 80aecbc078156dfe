-- User query CANTIDAD_EXPEDIENTES_ACTIVOS (160161) and, in the warehouse (through dblink), widget EXPEDIENTES_ACTIVOS with a stale source id 0. Re-runnable.
delete from query where qry_id_auto = 160161;
insert into query (qry_id_auto, qry_name, qry_title) values (160161, 'CANTIDAD_EXPEDIENTES_ACTIVOS', 'Expedientes activos');
select dblink_exec('dbname=' || current_database() || '_dw host=localhost user=apia password=apia',
  'delete from widget where wid_name = ''EXPEDIENTES_ACTIVOS''; insert into widget (wid_name, wid_title, wid_src_id, env_id) values (''EXPEDIENTES_ACTIVOS'', ''Expedientes activos'', 0, 1001)');
