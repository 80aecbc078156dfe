-- Expediente 2026/205250 (ENT_EXP-205250, process PRO_EXP-205250 at 1111) with actuación 1 and its file Actuacion-1-2026-205250.pdf, and its signed carátula.
delete from bus_ent_inst_document where bus_ent_inst_id = 205250;
delete from db_document where doc_id = 205250;
delete from document where doc_id_auto = 205250;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 205250;
delete from bus_ent_instance where bus_ent_inst_id_auto = 205250;
delete from pro_ele_instance where pro_inst_id = 205250;
delete from pro_instance where pro_inst_id_auto = 205250;
delete from firmas where nro_doc = '2026/205250';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (205250, 1001, 1001, 'ENT_EXP', 205250, '2026/205250', 'Asunto desglose');
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (205250, 1001, 1, 1001, 205250, 'PRO_EXP', 205250);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 205250, a.att_id_auto, x.i, x.v, 1001 from (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2026/205250'), ('EXP_ASUNTO_STR', 1, 'Asunto desglose'),
  ('EXP_OFICINA_ACTUAL_ENUM', 1, '1111'), ('EXP_CONFIDENCIALIDAD_ENUM', 1, '1'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'admin'), ('EXP_HIS_ARCHIVO_PATH_STR', 1, 'Actuacion-1-2026-205250.pdf'),
  ('EXP_HIS_ARCHIVO_NOMBRE_STR', 1, 'Actuacion-1-2026-205250.pdf')) x(n, i, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (205250, 'Actuacion-1-2026-205250.pdf', 14, 1001);
insert into db_document (doc_id, doc_data, env_id) values (205250, convert_to('%PDF-1.4 ocho' || chr(10), 'UTF8'), 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (205250, 205250, 1001);
insert into firmas (clave_publica, firma, nro_doc, nomb_archivo, usuario, fecha, pkcs7, env_name, version_caratula)
  select 'clave', 'firma', '2026/205250', 'Caratula-2026/205250.pdf', 'admin', now(), 'UEtDUzc=', env_name, 0 from environment where env_id_auto = 1001;
