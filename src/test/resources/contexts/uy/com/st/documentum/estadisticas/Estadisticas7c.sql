-- Expediente type Tipo 7c (ENT_TEXP 200001).
delete from bus_ent_instance where bus_ent_inst_id_auto = 200001;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (200001, 1027, 1001, 'ENT_TEXP', 200001, 'Tipo 7c');
