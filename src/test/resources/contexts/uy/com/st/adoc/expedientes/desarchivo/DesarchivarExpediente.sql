-- Archived 2026-5-190-00904 (ENT_EXP190004 at 1111, 2 actuaciones, carátula and actuación 1 signed), child 00905 (VIN190004). Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8, ent_sta_id)
  select v.*, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ARCHIVADO') from (values (1001, 1001, 'ENT_EXP', 190004, '2026-5-190-00904', 'Madre', '1111'),
  (1001, 1001, 'ENT_EXP', 190005, '2026-5-190-00905', 'Hijo', '1111'), (1005, 1001, 'VIN', 190004, '2026-5-190-00904', '2026-5-190-00905', null)) v(e, env, pre, num, a1, a2, a8)
  where not exists (select 1 from bus_ent_instance i where i.bus_ent_inst_name_pre = v.pre and i.bus_ent_inst_name_num = v.num);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190004);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto, a.att_id_auto, v.x, v.s, 1001
  from (values ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'admin'), ('EXP_NRO_PAGINA_MIG_STR', 1, '8')) v(n, x, s)
  join attribute a on a.att_name = v.n join bus_ent_instance i on i.bus_ent_inst_name_pre = 'ENT_EXP' and i.bus_ent_inst_name_num = 190004;
delete from firmas where nro_doc = '2026-5-190-00904';
insert into firmas (nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula) select '2026-5-190-00904', n, 'admin', now(), 'MIIB' || n,
  'FORMAS_DOCUMENTALES', 0 from (values ('Caratula-2026-5-190-00904.pdf'), ('Actuacion-1-2026-5-190-00904.pdf')) v(n);
