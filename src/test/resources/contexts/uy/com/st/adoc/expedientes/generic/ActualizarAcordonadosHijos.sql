-- Active expediente 2026/160171 with balduque child 2026/160172 (on hold, user admin, office 1111). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (160171, 160172); delete from bus_ent_instance where bus_ent_inst_id_auto in (160171, 160172);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_7, att_value_8, ent_sta_id)
  select v.id, 1001, 1001, 'ENT_EXP', v.id, '2026/' || v.id, 'admin', '1111', (select ent_sta_id_auto from bus_ent_status where ent_sta_name = v.s and env_id = 1001)
  from (values (160171, 'ACTIVO'), (160172, 'EN ESPERA')) v(id, s);
