-- Migration rows: 2026/215001 is type-2 parent of 2026/215002 and 2026/215003; 2026/215004 and urgent 2026/215005 wait unmigrated in office 1112; 2026/215006 was migrated.
delete from mig_vinculos where nroexppadre like '2026/2150%';
delete from mig_expedientes where nroexpediente like '2026/2150%';
delete from mig_resultado where nro_expediente like '2026/2150%';
insert into mig_vinculos (nroexppadre, nroexphijo, tipovinculo) values ('2026/215001', '2026/215002', '2'), ('2026/215001', '2026/215003', '2');
insert into mig_expedientes (nroexpediente, asunto, tipoexpediente, estado, nrooficinaactual, urgencia) values ('2026/215004', 'Asunto migrado', 'Comun', 'EN_TRAMITE', '1112', null), ('2026/215005', 'Asunto urgente', 'Comun', 'EN_TRAMITE', '1112', '1');
insert into mig_resultado (nro_expediente, estado, descripcion, fechamigracion) values ('2026/215006', 'PROCESADO', 'Migrado sin errores', '2026-03-01 10:00:00');
