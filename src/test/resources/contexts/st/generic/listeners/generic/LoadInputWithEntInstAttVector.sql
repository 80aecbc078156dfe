-- Instances JAL101500 and JAL101501 hold JA_S1 = Uno and Dos.
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, v, 1001 from attribute, (values (101500, 'Uno'), (101501, 'Dos')) x(i, v)
  where att_name = 'JA_S1' and env_id = 1001;
