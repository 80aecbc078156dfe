-- Host rows for BIProcessLoader.properties: expediente 9201 (ENT_EXP) of type 7 (ENT_TEXP "Solicitud"), area 111,
-- current and creating office 1111, in a live PRO_EXP process instance 9201. Re-runnable.
insert into bus_ent_instance (bus_ent_inst_id_auto, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (9200, 1001, 'ENT_TEXP', 7, 'Solicitud'), (9201, 1001, 'ENT_EXP', 9201, '2026/9201') on conflict do nothing;
insert into pro_instance (pro_inst_id_auto, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num)
  values (9201, 1001, 9201, 'PRO_EXP', 9201) on conflict do nothing;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 9201, a.att_id_auto, x.v, 1001 from (values ('EXP_TIPO_EXPEDIENTE_ENUM', '7'), ('EXP_AREA_COD_STR', '111'),
    ('EXP_OFICINA_ACTUAL_ENUM', '1111'), ('EXP_OFICINA_ORIGEN_ENUM', '1111')) x(n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001
  where not exists (select 1 from bus_ent_inst_attribute b where b.bus_ent_inst_id = 9201 and b.att_id = a.att_id_auto);
