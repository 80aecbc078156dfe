-- 2026-12-005-200020 (../../../fieeextendido/Expediente12335.sql, loaded first) sent out through FIEE: status EN_FIEE_ORGANISMO_EXTERNO, its process waiting at EN_OE_POR_FIEE.
update bus_ent_instance set ent_sta_id = (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'EN_FIEE_ORGANISMO_EXTERNO') where bus_ent_inst_id_auto = 200020;
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select 200020, 200020, e.pro_ele_id_auto, 1001, 'A', 'admin', (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id
  where e.pro_id = 1001 and t.tsk_name = 'EN_OE_POR_FIEE';
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where att_value_1 like '2026-12-005-200020-Respaldo%');
delete from bus_ent_instance where att_value_1 like '2026-12-005-200020-Respaldo%'; delete from firmas where nro_doc like '2026-12-005-200020-Respaldo%';
