-- Decentralised-administration instance 170703 of login u170799, a user that no longer exists. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 170703; delete from bus_ent_instance where bus_ent_inst_id_auto = 170703;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (170703, 1007, 1001, 'ADUSU', 170703, 'u170799');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 170703, att_id_auto, 'u170799', 1001 from attribute where att_name = 'A_LOGIN' and env_id = 1001;
