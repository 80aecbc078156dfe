-- Executing unit 140030 "Unidad 3c" (code 5) holding office 140031.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 140030; delete from bus_ent_instance where bus_ent_inst_id_auto = 140030;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values (140030, 1009, 1001, 'UE', 140030, 'Unidad 3c', '5');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 140030, att_id_auto, v, 1001
  from (values ('UE_CODIGO', '5'), ('UE_OFICINAS_STR', '140031')) x(n, v) join attribute on att_name = n and env_id = 1001;
