-- Absence records (USUAUS) 170101, declared with its end already past, and 170102, ending in 2099. Re-runnable.
delete from bus_ent_instance where bus_ent_inst_id_auto in (170101, 170102);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_dte_2)
  select v.i, be.bus_ent_id_auto, 1001, 'USUAUS', v.i, 'usuario_demo', 'true', v.d from (values (170101, timestamp '2020-01-01'), (170102, timestamp '2099-01-01')) v(i, d)
  join bus_entity be on be.bus_ent_name_pre = 'USUAUS' and be.env_id = 1001;
