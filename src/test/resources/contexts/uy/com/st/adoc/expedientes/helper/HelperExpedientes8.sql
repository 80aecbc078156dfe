-- Expediente 2026-5-211-01500 (ENT_EXP211500) with carátula and actuaciones 1 and 2 (one-page PDFs, none confidential nor split).
delete from bus_ent_inst_attribute where bus_ent_inst_id = 211500;
delete from bus_ent_inst_document where bus_ent_inst_id = 211500;
delete from bus_ent_instance where bus_ent_inst_id_auto = 211500;
delete from db_document where doc_id between 211500 and 211502;
delete from document where doc_id_auto between 211500 and 211502;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_8)
  values (211500, 1001, 1001, 'ENT_EXP', 211500, '2026-5-211-01500', 'Foliado parcial', '1', '1111');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 211500, a.att_id_auto, i, x.v, 1001 from generate_series(1, 3) i, (values ('EXP_HIS_ACTUACION_DESGL_STR', 'No'), ('EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR', '1')) x(n, v)
  join attribute a on a.att_name = x.n and a.env_id = 1001;
insert into document (doc_id_auto, doc_name, env_id) values (211500, 'Caratula-2026-5-211-01500.pdf', 1001), (211501, 'Actuacion-1-2026-5-211-01500.pdf', 1001),
  (211502, 'Actuacion-2-2026-5-211-01500.pdf', 1001);
insert into db_document (doc_id, env_id, doc_data) select d, 1001, convert_to(E'%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
  || E'2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n', 'UTF8')
  from generate_series(211500, 211502) d;
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) select 211500, d, 1001 from generate_series(211500, 211502) d;
