-- Two balduque links (VIN type 2): archived mother 2026/160101 with active child 2026/160102, active mother 2026/160103 with archived child 2026/160104. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 160101 and 160106; delete from bus_ent_instance where bus_ent_inst_id_auto between 160101 and 160106;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  select v.id, v.e, 1001, v.p, v.id, v.a1, v.a2, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = v.s and env_id = 1001) from (values
  (160101, 1001, 'ENT_EXP', '2026/160101', null, 'ARCHIVADO'), (160102, 1001, 'ENT_EXP', '2026/160102', null, 'ACTIVO'),
  (160103, 1001, 'ENT_EXP', '2026/160103', null, 'ACTIVO'), (160104, 1001, 'ENT_EXP', '2026/160104', null, 'ARCHIVADO'),
  (160105, 1005, 'VIN', '2026/160101', '2026/160102', null), (160106, 1005, 'VIN', '2026/160103', '2026/160104', null)) v(id, e, p, a1, a2, s);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select i, att_id_auto, '2', 1001 from attribute, (values (160105), (160106)) v(i) where att_name = 'VIN_TIPO_VINCULACION_STR' and env_id = 1001;
