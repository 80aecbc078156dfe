-- The message for a plazo with neither days nor hours (language 1). Re-runnable.
delete from bus_ent_instance where bus_ent_inst_id_auto = 160071;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  values (160071, 1006, 1001, 'ME', 160071, 'El plazo <TOK1> debe tener días u horas', '1', 'MSG_PLAZOS_DIAS_HORAS_NOT_NULL');
