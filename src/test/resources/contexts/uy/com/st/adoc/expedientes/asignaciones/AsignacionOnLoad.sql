-- User j6a_aus with a current absence record USUAUS-175010 (absent until 30 days from now).
insert into users (usr_login, usr_name) select 'j6a_aus', 'Ausente 6a' where not exists (select 1 from users where usr_login = 'j6a_aus');
insert into env_user (env_id, usr_login) select 1001, 'j6a_aus' where not exists (select 1 from env_user where usr_login = 'j6a_aus');
delete from bus_ent_inst_attribute where bus_ent_inst_id = 175010;
delete from bus_ent_instance where bus_ent_inst_id_auto = 175010;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (175010, 1011, 1001, 'USUAUS', 175010, 'j6a_aus');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id)
  select 175010, att_id_auto, s, d, 1001 from attribute join (values ('USUAUS_LOGIN_STR', 'j6a_aus', null::timestamp),
  ('USUAUS_AUSENTE_STR', 'TRUE', null), ('USUAUS_OBSERVACIONES_STR', 'Licencia anual', null),
  ('USUAUS_FCH_DESDE_DTM', to_char(now() - interval '1 day', 'DD/MM/YYYY'), now() - interval '1 day'),
  ('USUAUS_FCH_HASTA_DTM', to_char(now() + interval '30 days', 'DD/MM/YYYY'), now() + interval '30 days')) v(n, s, d)
  on att_name = n where env_id = 1001;
