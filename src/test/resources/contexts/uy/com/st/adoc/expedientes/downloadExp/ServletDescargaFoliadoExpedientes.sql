-- Expediente 2026-5-190-00908 (ENT_EXP190008) at 1111 with its carátula and actuaciones 1 and 2, one-page PDFs. Re-runnable.
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3, att_value_8)
  select 1001, 1001, 'ENT_EXP', 190008, '2026-5-190-00908', 'Foliado', '1', '1111'
  where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190008);
with e as (select bus_ent_inst_id_auto id from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_EXP' and bus_ent_inst_name_num = 190008),
  d as (insert into document (doc_name, env_id) select n, 1001 from (values ('Caratula-2026-5-190-00908.pdf'), ('Actuacion-1-2026-5-190-00908.pdf'),
  ('Actuacion-2-2026-5-190-00908.pdf')) v(n) where not exists (select 1 from document where doc_name = n) returning doc_id_auto),
  b as (insert into db_document (doc_id, env_id, doc_data) select doc_id_auto, 1001, convert_to(E'%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n'
  || E'2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n', 'UTF8') from d)
  insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) select e.id, d.doc_id_auto, 1001 from e, d;
