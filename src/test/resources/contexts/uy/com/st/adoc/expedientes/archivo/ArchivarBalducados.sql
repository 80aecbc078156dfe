-- Active expediente 2026-5-190-01011 (ENT_EXP/PRO_EXP190011, no history) linked (VIN190011) to active 01012 (ENT_EXP/PRO_EXP190012). Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  select v.e, 1001, v.pre, v.num, v.a1, v.a2, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO')
  from (values (1001, 'ENT_EXP', 190011, '2026-5-190-01011', 'Expediente madre'), (1001, 'ENT_EXP', 190012, '2026-5-190-01012', 'Expediente hijo'),
  (1005, 'VIN', 190011, '2026-5-190-01011', '2026-5-190-01012')) v(e, pre, num, a1, a2)
  where not exists (select 1 from bus_ent_instance i where i.bus_ent_inst_name_pre = v.pre and i.bus_ent_inst_name_num = v.num);
insert into pro_instance (pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num)
  select 1001, 1, 1001, i.bus_ent_inst_id_auto, 'PRO_EXP', i.bus_ent_inst_name_num from bus_ent_instance i
  where i.bus_ent_inst_name_pre = 'ENT_EXP' and i.bus_ent_inst_name_num in (190011, 190012)
  and not exists (select 1 from pro_instance p where p.pro_inst_name_pre = 'PRO_EXP' and p.pro_inst_name_num = i.bus_ent_inst_name_num);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190011);
update bus_ent_instance set ent_sta_id = (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'ACTIVO')
  where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190012;
