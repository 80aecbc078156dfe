-- Removes what an earlier load made: user j1c_noexpira and its record.
delete from usr_profile where usr_login = 'j1c_noexpira'; delete from usr_pool where usr_login = 'j1c_noexpira'; delete from env_user where usr_login = 'j1c_noexpira'; delete from users where usr_login = 'j1c_noexpira';
update bus_ent_instance set reg_status = 1 where bus_ent_inst_id_auto in (select v.bus_ent_inst_id from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
  where a.att_name = 'A_LOGIN' and v.ent_inst_att_str_value = 'j1c_noexpira');
