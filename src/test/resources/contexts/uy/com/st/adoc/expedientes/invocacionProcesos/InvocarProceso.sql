-- Expediente 2026-5-211-01000 (ENT_EXP211000, process PRO_EXP211000 at task FIRMA) with carátula and actuación 1 (one-page PDFs), and the invocation setting MNT_INV_PRO211001: its type 211002 passes to local process CONSULTA. Earlier copies of it are dropped.
delete from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_SIMIL_EXP' and get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_NRO_EXPEDIENTE_STR') = '2026-5-211-01000';
delete from bus_ent_inst_attribute where bus_ent_inst_id in (211000, 211001);
delete from bus_ent_inst_document where bus_ent_inst_id = 211000;
delete from bus_ent_instance where bus_ent_inst_id_auto in (211000, 211001);
delete from pro_ele_instance where pro_inst_id = 211000;
delete from pro_instance where pro_inst_id_auto = 211000;
delete from db_document where doc_id in (211000, 211001);
delete from document where doc_id_auto in (211000, 211001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_8)
  values (211000, 1001, 1001, 'ENT_EXP', 211000, '2026-5-211-01000', 'Asunto invocado', '1', '1111'), (211001, 1034, 1001, 'MNT_INV_PRO', 211001, null, null, null, null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 211001, a.att_id_auto, x.v, 1001 from (values ('INV_PRO_PROCESO', 'CONSULTA'), ('INV_PRO_TIPO_EXPEDIENTE', '211002'), ('INV_PRO_ES_PROCESO_LOCAL_STR', '2'),
  ('INV_PRO_QUEDA_ESPERANDO_STR', '1')) x(n, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 211000, a.att_id_auto, x.i, x.v, 1001 from (values ('EXP_HIS_ACTUACION_DESGL_STR', 1, 'No'), ('EXP_HIS_ACTUACION_DESGL_STR', 2, 'No'),
  ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 1, '1'), ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', 2, '1')) x(n, i, v) join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into document (doc_id_auto, doc_name, env_id) values (211000, 'Caratula-2026-5-211-01000.pdf', 1001), (211001, 'Actuacion-1-2026-5-211-01000.pdf', 1001);
insert into db_document (doc_id, env_id, doc_data) select d, 1001, convert_to(E'%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
  || E'2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n', 'UTF8')
  from (values (211000), (211001)) v(d);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (211000, 211000, 1001), (211000, 211001, 1001);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (211000, 1001, 1, 1001, 211000, 'PRO_EXP', 211000);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pool_id)
  select 211000, 211000, e.pro_ele_id_auto, 1001, e.pool_id from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'FIRMA';
