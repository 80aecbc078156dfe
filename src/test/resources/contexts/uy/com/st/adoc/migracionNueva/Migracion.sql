-- Migration source of node NODO8C (office 215053 of the tree 215050 > 215051 > 215052 > 215053, type "Tipo 8c", forma documental 215031): TRANSICION expedientes 2026-12-005-215020 (March, one history entry, a physical-person holder), 215021 (April, one history entry, a legal-person holder) and 215023 (one history entry) with its acordonado 215024. Re-runnable.
delete from mig_expedientes where nroexpediente like '2026-12-005-2150%';
delete from mig_vinculos where nroexppadre like '2026-12-005-2150%';
delete from mig_resultado_vinculos where nro_expediente_padre like '2026-12-005-2150%';
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'VIN' and att_value_1 like '2026-12-005-2150%');
delete from bus_ent_instance where bus_ent_inst_name_pre = 'VIN' and att_value_1 like '2026-12-005-2150%';
delete from mig_historial where nroexpediente like '2026-12-005-2150%';
delete from mig_titulares where nroexpediente like '2026-12-005-2150%';
delete from mig_resultado where nro_expediente like '2026-12-005-2150%';
delete from firmas where nro_doc like '2026-12-005-2150%';
delete from clasificacion_expediente_his where nro_expediente like '2026-12-005-2150%';
update bus_ent_instance set reg_status = 1 where bus_ent_inst_name_pre = 'ENT_EXP' and att_value_1 like '2026-12-005-2150%';
insert into pool (pool_id_auto, pool_name, pool_desc, pool_type) select i, i::text, d, 'O' from (values (215050, 'Organismo 8c'), (215051, 'Dependencia 8c'), (215052, 'Area 8c'), (215053, 'Oficina Migracion 8c')) v(i, d)
  where not exists (select 1 from pool where pool_id_auto = i);
insert into env_pool (env_id, pool_id) select 1001, i from generate_series(215050, 215053) i where not exists (select 1 from env_pool where pool_id = i);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c, f from (values (215050, null), (215051, 215050), (215052, 215051), (215053, 215052)) v(c, f)
  where not exists (select 1 from pool_hierarchy where pool_id = c);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) select 215030, 1027, 1001, 'ENT_TEXP', 215030, 'Tipo 8c'
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_id_auto = 215030);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) select 215031, 1004, 1001, 'MNT_FORMA_DOC', 215031, 'Forma 8c'
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_id_auto = 215031);
insert into mig_expedientes (nroexpediente, asunto, tipoexpediente, fechacreacion, nrooficinacreadora, usuariocreador, nrooficinaactual, usuarioactual, estado, confidencialidad, prioridad, clasificacion, forma_doc, nodoejecutante)
  values ('2026-12-005-215020', 'Asunto migrado 8c', 'Tipo 8c', '2026-03-01 10:00:00', '215053', 'admin', '215053', 'admin', 'TRANSICION', '1', '1', '1', '215031', 'NODO8C'),
  ('2026-12-005-215021', 'Asunto de abril 8c', 'Tipo 8c', '2026-04-05 12:00:00', '215053', 'admin', '215053', 'admin', 'TRANSICION', '1', '1', '1', '215031', 'NODO8C'),
  ('2026-12-005-215023', 'Padre 8c', 'Tipo 8c', '2026-03-03 09:00:00', '215053', 'admin', '215053', 'admin', 'TRANSICION', '1', '1', '1', '215031', 'NODO8C'),
  ('2026-12-005-215024', 'Hijo 8c', 'Tipo 8c', '2026-03-04 09:00:00', '215053', 'admin', '215053', 'admin', 'TRANSICION', '1', '1', '1', '215031', 'NODO8C');
insert into mig_vinculos (nroexppadre, nroexphijo, tipovinculo) values ('2026-12-005-215023', '2026-12-005-215024', '2');
insert into mig_historial (nroexpediente, tipoactuacion, oficinaactuante, dependenciaactuante, areaactuante, loginfirmante, fechaactuacion, folioinicio, foliofin, docfisico, confidencialidad, clasificacion)
  values ('2026-12-005-215020', 'Informe', '215053', '215051', '215052', 'admin', '2026-03-02 11:00:00', '1', '2', 'NO', '1', '1'),
  ('2026-12-005-215023', 'Informe del padre', '215053', '215051', '215052', 'admin', '2026-03-03 11:00:00', '1', '1', 'NO', '1', '1'),
  ('2026-12-005-215021', 'Informe de abril', '215053', '215051', '215052', 'admin', '2026-04-06 10:00:00', '1', '3', 'NO', '1', '1');
insert into mig_titulares (nroexpediente, tipo, tipodocumento, nrodocumento, nombre, telefono, email) values ('2026-12-005-215020', 'PERSONA FÍSICA', 'CI', '12345678', 'Ana Ocho', '099123456', 'ana@localhost');
insert into mig_titulares (nroexpediente, tipo, tipodocumento, nrodocumento, nombre, razonsocial) values ('2026-12-005-215021', 'PERSONA JURÍDICA', 'RUT', '210000000012', 'Empresa Ocho', 'Empresa Ocho S.A.');
