-- Migrated ACTIVO expedientes of node NODO8V in office 1111 with their processes: 2026-12-005-215040 acordona 215041; 215042 is related to 215043. Re-runnable.
delete from mig_vinculos where nroexppadre in ('2026-12-005-215040', '2026-12-005-215042');
delete from mig_resultado_vinculos where nro_expediente_padre in ('2026-12-005-215040', '2026-12-005-215042');
delete from mig_expedientes where nroexpediente between '2026-12-005-215040' and '2026-12-005-215043';
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'VIN' and att_value_1 in ('2026-12-005-215040', '2026-12-005-215042'));
delete from bus_ent_instance where bus_ent_inst_name_pre = 'VIN' and att_value_1 in ('2026-12-005-215040', '2026-12-005-215042');
delete from pro_instance where pro_inst_id_auto between 215040 and 215043;
delete from bus_ent_inst_attribute where bus_ent_inst_id between 215040 and 215043;
delete from bus_ent_instance where bus_ent_inst_id_auto between 215040 and 215043;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-12-005-' || i, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001) from generate_series(215040, 215043) i;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select i, (select att_id_auto from attribute where att_name = 'EXP_NRO_EXPEDIENTE_STR' and env_id = 1001), '2026-12-005-' || i, 1001 from generate_series(215040, 215043) i;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) select i, 1001, 1, 1001, i, 'PRO_EXP', i from generate_series(215040, 215043) i;
insert into mig_expedientes (nroexpediente, asunto, tipoexpediente, fechacreacion, nrooficinacreadora, nrooficinaactual, estado, nodoejecutante)
  select '2026-12-005-' || i, 'Vinculo 8c', 'Tipo 8c', '2026-02-01', '1111', '1111', 'ACTIVO', 'NODO8V' from generate_series(215040, 215043) i;
insert into mig_vinculos (nroexppadre, nroexphijo, tipovinculo) values ('2026-12-005-215040', '2026-12-005-215041', '2'), ('2026-12-005-215042', '2026-12-005-215043', '1');
