-- Expediente 2026/205240 (user admin at 1111) with balduque child 2026/205241 (same user and office), both active.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (205240, 205241);
delete from bus_ent_instance where bus_ent_inst_id_auto in (205240, 205241);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_7, att_value_8, ent_sta_id)
  select v.id, 1001, 1001, 'ENT_EXP', v.id, '2026/' || v.id, 'admin', '1111', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO' and env_id = 1001)
  from (values (205240), (205241)) v(id);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 205240, a.att_id_auto, 1, x.v, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '2026/205240'), ('EXP_USUARIO_ACTUAL_STR', 'admin'),
  ('EXP_OFICINA_ACTUAL_ENUM', '1111'), ('VIN_EXP_VINC_BAL_STR', '2026/205241')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
