-- Expediente 2026/210000 (ENT_EXP-210000, process PRO_EXP-210000) of type TIPO_TC, with no collaborative work yet.
create temp table t210000 as select bus_ent_inst_id_auto id from bus_ent_instance where att_value_1 = '2026/210000' union select bus_ent_inst_id from bus_ent_inst_attribute
  where ent_inst_att_str_value = '2026/210000' and att_id = (select att_id_auto from attribute where att_name = 'TC_EXPEDIENTE_NUMERO_STR');
delete from pro_instance where bus_ent_inst_id in (select id from t210000);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select id from t210000);
delete from bus_ent_instance where bus_ent_inst_id_auto in (select id from t210000);
drop table t210000;
delete from trazaexpediente_tun where bus_ent_inst_id = 210000;
delete from pro_instance where pro_inst_id_auto = 210000;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (210000, 1001, 1001, 'ENT_EXP', 210000, '2026/210000', 'Asunto colaborativo');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (210000, 1001, 1, 1001, 210000, 'PRO_EXP', 210000);
insert into trazaexpediente_tun (env_id, bus_ent_inst_id, tipo_expediente, oficina_actual) values (1001, 210000, 'TIPO_TC', '1111');
