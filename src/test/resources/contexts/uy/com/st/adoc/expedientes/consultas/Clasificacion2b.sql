-- Expediente 2026-1-1-12001 classified Reservado since 2026-03-04 (Público before), its actuación 2 Reservado too.
delete from clasificacion_expediente_his where nro_expediente = '2026-1-1-12001';
delete from clasificacion_actuacion_his where nro_expediente = '2026-1-1-12001';
insert into clasificacion_expediente_his (env_id, nro_expediente, asunto, clasificacion, fecha_inicio_clasificacion, fecha_fin_clasificacion) values
  (1001, '2026-1-1-12001', 'PERMISO DE OBRA DOS B', 'Público', '2026-03-02 10:00', '2026-03-04 08:00'), (1001, '2026-1-1-12001', 'PERMISO DE OBRA DOS B', 'Reservado', '2026-03-04 08:00', null);
insert into clasificacion_actuacion_his (env_id, nro_expediente, nro_actuacion, clasificacion, fecha_inicio_clasificacion) values (1001, '2026-1-1-12001', '2', 'Reservado', '2026-03-05 11:00');
