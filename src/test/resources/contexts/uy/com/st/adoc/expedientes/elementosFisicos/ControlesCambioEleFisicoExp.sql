-- Expediente 2026-5-180-00020 (ENT_EXP/PRO_EXP 180020), REALIZAR ACTUACION acquired by admin, carátula version 0 signed by admin. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 180020; delete from bus_ent_inst_document where bus_ent_inst_id = 180020;
delete from bus_ent_instance where bus_ent_inst_id_auto = 180020; delete from pro_inst_attribute where pro_inst_id = 180020;
delete from pro_ele_instance where pro_inst_id = 180020; delete from pro_instance where pro_inst_id_auto = 180020;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (180020, 1001, 1001, 'ENT_EXP', 180020, '2026-5-180-00020');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (180020, 1001, 1, 1001, 180020, 'PRO_EXP', 180020);
insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired)
  select 180020, e.pro_ele_id_auto, 1001, 'A', 'admin' from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
delete from firmas where nro_doc = '2026-5-180-00020';
insert into firmas (nro_doc, nomb_archivo, usuario, fecha, env_name, version_caratula) values ('2026-5-180-00020', 'Caratula-2026-5-180-00020.pdf', 'admin', '2026-03-01 10:00', 'FORMAS_DOCUMENTALES', 0);
