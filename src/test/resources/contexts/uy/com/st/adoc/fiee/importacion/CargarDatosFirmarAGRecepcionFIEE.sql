-- Signatures of the received 2026-12-005-200090 (suffix _20260305): carátula and actuación 1 with its FF.
delete from firmas where nro_doc = '2026-12-005-200090_20260305';
insert into firmas (nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula) select '2026-12-005-200090_20260305', n, 'admin', timestamp '2026-03-05 10:00', p, 'FORMAS_DOCUMENTALES', 0
  from (values (1, 'Caratula-2026-12-005-200090.pdf', 'MIIcaratula'), (2, 'Actuacion-1-2026-12-005-200090.pdf', 'MIIactuacion1'), (3, 'FF-Actuacion-1-2026-12-005-200090', 'MIIff1')) v(o, n, p) order by o;
