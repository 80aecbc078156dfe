-- admin's signatures of the reception actuación 2 of 2026-12-005-200020 (a copy of the carátula PDF) and its FF, stored with suffix _20260305: those of 2026-12-5-200160 (CrearExpedienteDesdeFIEE.sql, loaded first).
delete from firmas where nro_doc = '2026-12-005-200020_20260305';
insert into firmas (nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula) select '2026-12-005-200020_20260305', replace(nomb_archivo, '2026-12-5-200160', '2026-12-005-200020'),
  usuario, fecha, pkcs7, env_name, version_caratula from firmas where nro_doc = '2026-12-5-200160_20260305' and nomb_archivo like '%Actuacion-2-%' order by id;
