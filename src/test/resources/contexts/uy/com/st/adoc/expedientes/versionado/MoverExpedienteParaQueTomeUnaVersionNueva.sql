-- Expediente 0000/211300 (first by number of those EN_ORGANISMO_EXTERNO), its process PRO_EXP211300 waiting at task EN_ORGANISMO_EXTERNO.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 211300;
delete from bus_ent_instance where bus_ent_inst_id_auto = 211300;
delete from pro_ele_instance where pro_inst_id = 211300;
delete from pro_instance where pro_inst_id_auto = 211300;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select 211300, 1001, 1001, 'ENT_EXP', 211300, '0000/211300', ent_sta_id_auto from bus_ent_status where ent_sta_name = 'EN_ORGANISMO_EXTERNO' and env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 211300, a.att_id_auto, x.v, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', '0000/211300'), ('EXP_SIENDO_MIGRADO_STR', 'SI')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (211300, 1001, 1, 1001, 211300, 'PRO_EXP', 211300);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pool_id)
  select 211300, 211300, e.pro_ele_id_auto, 1001, e.pool_id from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'EN_ORGANISMO_EXTERNO';
