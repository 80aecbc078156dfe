-- Instance JAL101501 holds JA_S1 = Remoto.
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 101501, att_id_auto, 'Remoto', 1001 from attribute where att_name = 'JA_S1' and env_id = 1001;
