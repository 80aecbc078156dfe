-- Expediente types 'Tipo 210600' (area 11: with no distribution-node areas, usuario_demo's office 1111 climbs to dependency 11) and 'Tipo 210601' (another area); usuario_demo back in 1111 only.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (210600, 210601);
delete from bus_ent_instance where bus_ent_inst_id_auto in (210600, 210601);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (210600, 1027, 1001, 'ENT_TEXP', 210600, 'Tipo 210600'), (210601, 1027, 1001, 'ENT_TEXP', 210601, 'Tipo 210601');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select x.id, a.att_id_auto, x.v, 1001 from (values (210600, '11'), (210601, 'AREA_210601')) x(id, v) join attribute a on a.att_name = 'TIPO_EXP_AREA_ENUM' and a.env_id = 1001;
delete from usr_pool where usr_login = 'usuario_demo' and pool_id not in (select pool_id_auto from pool where pool_name in ('usuario_demo', '1111'));
