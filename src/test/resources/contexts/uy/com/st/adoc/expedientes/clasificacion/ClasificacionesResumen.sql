-- classifications 1 and 2 (MANT_CLASIFICACION ENT_CLA-990001/990002)
delete from bus_ent_instance where bus_ent_inst_id_auto in (990011, 990012);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_cmb)
  values (990011, 1003, 1001, 'ENT_CLA', 1, 'Pública', 'Pública'), (990012, 1003, 1001, 'ENT_CLA', 2, 'Reservada', 'Reservada');
