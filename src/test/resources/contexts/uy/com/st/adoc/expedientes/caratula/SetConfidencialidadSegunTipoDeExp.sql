-- Expediente type 140010 "Tipo 3c reservado" that assigns restricted access (2).
delete from bus_ent_inst_attribute where bus_ent_inst_id = 140010; delete from bus_ent_instance where bus_ent_inst_id_auto = 140010;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (140010, 1027, 1001, 'ENT_TEXP', 140010, 'Tipo 3c reservado');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 140010, att_id_auto, '2', 1001 from attribute where att_name = 'TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR' and env_id = 1001;
