-- Entity JA_CMB with instances 101510 Alfa (X), 101511 Beta (Y), 101512 Gamma (X) in att_value_1 (att_value_2).
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, env_id) select 101510, 'JA_CMB', 'JAC', 1001 where not exists (select 1 from bus_entity where bus_ent_id_auto = 101510);
delete from bus_ent_instance where bus_ent_inst_id_auto between 101510 and 101512;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values
  (101510, 101510, 1001, 'JAC', 101510, 'Alfa', 'X'), (101511, 101510, 1001, 'JAC', 101511, 'Beta', 'Y'), (101512, 101510, 1001, 'JAC', 101512, 'Gamma', 'X');
