-- Confidential expediente 2026-5-211-01510 (ENT_EXP211510) with its carátula and actuación 1, confidential (one-page PDFs), whose normal version has 2 pages.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 211510;
delete from bus_ent_inst_document where bus_ent_inst_id = 211510;
delete from bus_ent_instance where bus_ent_inst_id_auto = 211510;
delete from db_document where doc_id between 211510 and 211512;
delete from document where doc_id_auto between 211510 and 211512;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_8)
  values (211510, 1001, 1001, 'ENT_EXP', 211510, '2026-5-211-01510', 'Foliado confidencial', '2', '1111');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 211510, a.att_id_auto, i, x.v, 1001 from generate_series(1, 2) i, (values ('EXP_HIS_ACTUACION_DESGL_STR', 'No'), ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', '2')) x(n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 211510, att_id_auto, 1, '2', 1001 from attribute where att_name = 'EXP_CONFIDENCIALIDAD_ENUM' and env_id = 1001;
insert into document (doc_id_auto, doc_name, env_id) values (211510, 'Caratula-2026-5-211-01510.pdf', 1001), (211511, 'Actuacion-1-2026-5-211-01510.pdf', 1001),
  (211512, 'Actuacion-1-2026-5-211-01510-Confidencial.pdf', 1001);
insert into db_document (doc_id, env_id, doc_data) select d, 1001, convert_to(E'%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
  || E'2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n', 'UTF8')
  from unnest(array[211510, 211512]) d;
insert into db_document (doc_id, env_id, doc_data) values (211511, 1001, convert_to(E'%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
  || E'2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n'
  || E'4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n', 'UTF8'));
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) select 211510, d, 1001 from generate_series(211510, 211512) d;
