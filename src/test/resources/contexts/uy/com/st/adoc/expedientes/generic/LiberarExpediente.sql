-- Expediente 2026/165081 held by admin at 1111, with balduque child 2026/165082 (also held by admin). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (165081, 165082); delete from bus_ent_instance where bus_ent_inst_id_auto in (165081, 165082);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_7, att_value_8, ent_sta_id)
  select v.id, 1001, 1001, 'ENT_EXP', v.id, '2026/' || v.id, 'admin', '1111', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001)
  from (values (165081), (165082)) v(id);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 165081, att_id_auto, '2026/165082', 1001 from attribute where att_name = 'VIN_EXP_VINC_BAL_STR' and env_id = 1001;
