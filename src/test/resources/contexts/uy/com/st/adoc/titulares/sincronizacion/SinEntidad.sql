-- A pending initial-sync row for expediente 2026/215019, whose ENT_EXP instance 215019 no longer exists.
delete from sincronizacion_inicial_titulares where nroexpediente = '2026/215019';
insert into sincronizacion_inicial_titulares (nroexpediente, bus_ent_inst_name_num, env_id, estado_ejecucion) values ('2026/215019', 215019, 1001, 'NO_PROCESADO');
