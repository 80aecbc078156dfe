-- Signatures of 2026-12-5-200140 received with suffix _20260305: those of 2026-5-39-195070 (../exportacion/ExpedienteFiee7b.sql, loaded first), whose PDFs and FIEE it carries.
delete from firmas where nro_doc = '2026-12-5-200140_20260305';
insert into firmas (nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula) select '2026-12-5-200140_20260305', replace(nomb_archivo, '2026-5-39-195070', '2026-12-5-200140'),
  usuario, fecha, pkcs7, env_name, version_caratula from firmas where nro_doc = '2026-5-39-195070' order by id;
-- Its reception OFA200140 (on ENT_SIMIL_EXP200140), for the entry desk group MESA_7C of usr7c.
insert into pool (pool_name, pool_desc, pool_type) select 'MESA_7C', 'Mesa de entrada 7c', 'O' where not exists (select 1 from pool where pool_name = 'MESA_7C');
insert into usr_pool (usr_login, pool_id) select 'usr7c', pool_id_auto from pool where pool_name = 'MESA_7C' and pool_id_auto not in (select pool_id from usr_pool where usr_login = 'usr7c');
delete from pro_inst_rol where pro_inst_id = 200140; delete from pro_ele_instance where pro_inst_id = 200140; delete from pro_instance where pro_inst_id_auto = 200140;
delete from bus_ent_inst_document where bus_ent_inst_id = 200140; delete from bus_ent_inst_attribute where bus_ent_inst_id = 200140; delete from bus_ent_instance where bus_ent_inst_id_auto = 200140;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num) values (200140, 1021, 1001, 'ENT_SIMIL_EXP', 200140);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user) values (200140, 1006, 1, 1001, 200140, 'OFA', 200140, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pool_id) select 200140, 200140, pro_ele_id_auto, 1001, 'R', pool_id from pro_element where pro_id = 1006 and pro_ele_order = 1;
insert into pro_inst_rol (env_id, pro_inst_id, rol_name, pool_id) select 1001, 200140, 'ROL_RECEPTOR_FIEE', pool_id_auto from pool where pool_name = 'MESA_7C';
