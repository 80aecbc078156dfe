-- Removes what an earlier load made: groups 110600-110602, user j1c_carga, its records and the node of 110601.
delete from pool_hierarchy where pool_id in (select pool_id_auto from pool where pool_name in ('110600', '110601', '110602'));
delete from usr_pool where usr_login = 'j1c_carga' or pool_id in (select pool_id_auto from pool where pool_name in ('110600', '110601', '110602'));
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name in ('110600', '110601', '110602'));
delete from pool where pool_name in ('110600', '110601', '110602');
delete from usr_profile where usr_login = 'j1c_carga'; delete from env_user where usr_login = 'j1c_carga'; delete from users where usr_login = 'j1c_carga';
update bus_ent_instance set reg_status = 1 where bus_ent_inst_id_auto in (select v.bus_ent_inst_id from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id
  where (a.att_name = 'A_LOGIN' and v.ent_inst_att_str_value = 'j1c_carga') or (a.att_name = 'ND_DEPENDENCIA_STR' and v.ent_inst_att_str_value = '110601'));
