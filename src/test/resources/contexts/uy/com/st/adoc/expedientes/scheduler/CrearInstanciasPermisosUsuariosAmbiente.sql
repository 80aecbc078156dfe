-- Users other contexts left without a decentralised-administration instance get a bare one (as a run would give them), so this run covers u170700 alone.
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  select n, 1007, 1001, 'ADUSU', n, l from (select nextval(pg_get_serial_sequence('bus_ent_instance', 'bus_ent_inst_id_auto')) n, eu.usr_login l from env_user eu where eu.env_id = 1001 and eu.usr_login <> 'u170700'
  and not exists (select 1 from bus_ent_instance i where i.bus_ent_inst_name_pre = 'ADUSU' and i.att_value_1 = eu.usr_login and i.env_id = 1001 and i.reg_status = 0)) u;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto, a.att_id_auto, i.att_value_1, 1001 from bus_ent_instance i
  join attribute a on a.att_name = 'A_LOGIN' and a.env_id = 1001 where i.bus_ent_inst_name_pre = 'ADUSU' and not exists (select 1 from bus_ent_inst_attribute v where v.bus_ent_inst_id = i.bus_ent_inst_id_auto);
