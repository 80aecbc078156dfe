-- Expediente 2026/160081 of type 160082 "Trámite" with actuación type 160083 "Nota", in PRO_EXP 160081 (alarm "Aviso" 2030-07-05 10:00, overdue "Vencido" 2030-07-10 10:00) at REALIZAR ACTUACION (alarm "Recordar"); both types have the plazo rows Aviso/Recordar (alarm, type 2) and Vencido (overdue, type 1). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 160081 and 160083; delete from bus_ent_instance where bus_ent_inst_id_auto between 160081 and 160083;
delete from pro_inst_attribute where pro_inst_id = 160081; delete from pro_instance where pro_inst_id_auto = 160081;
delete from pro_ele_inst_attribute where pro_ele_inst_id in (select pro_ele_inst_id_auto from pro_ele_instance where pro_inst_id = 160081); delete from pro_ele_instance where pro_inst_id = 160081;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_1) values
  (160081, 1001, 1001, 'ENT_EXP', 160081, '2026/160081', 160082), (160082, 1027, 1001, 'ENT_TEXP', 160082, 'Trámite', null), (160083, 1017, 1001, 'ENT_TACT', 160083, 'Nota', null);
update bus_ent_instance set att_value_cmb = att_value_1 where bus_ent_inst_id_auto in (160081, 160082, 160083);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_warn_date, pro_inst_overdue_date)
  values (160081, 1001, 1, 1001, 160081, 'PRO_EXP', 160081, '2030-07-05 10:00', '2030-07-10 10:00');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id) select 160081, 160081, e.pro_ele_id_auto, 1001
  from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
insert into pro_ele_inst_attribute (pro_ele_inst_id, att_name, pro_ele_inst_att_str_value, env_id) values (160081, 'ALARMA_ACT_NOMBRE_STR', 'Recordar', 1001);
insert into pro_inst_attribute (pro_inst_id, att_id, pro_inst_att_str_value, env_id) select 160081, att_id_auto, case att_name when 'ALARMA_NOMBRE_STR' then 'Aviso' else 'Vencido' end, 1001
  from attribute where att_name in ('ALARMA_NOMBRE_STR', 'ATRASO_NOMBRE_STR') and env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select t.id, a.att_id_auto, v.i, v.s, 1001 from (values
  (160081, 'EXP_TIPO_ACTUACION_ENUM', 1, '160083'), (160082, 'PLAZO_NOM_STR', 1, 'Aviso'), (160082, 'PLAZO_NOM_STR', 2, 'Vencido'), (160083, 'PLAZO_NOM_STR', 1, 'Recordar'),
  (160083, 'PLAZO_NOM_STR', 2, 'Vencido'), (0, 'PLAZO_TIPO_STR', 1, '2'), (0, 'PLAZO_TIPO_STR', 2, '1')) v(e, n, i, s)
  join (values (160081), (160082), (160083)) t(id) on v.e = t.id or v.e = 0 and t.id > 160081 join attribute a on a.att_name = v.n and a.env_id = 1001;
