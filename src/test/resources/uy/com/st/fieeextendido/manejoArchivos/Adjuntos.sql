-- Expediente 2026-12-005-310300 (ENT_EXP 310300) with the documents the system makes, two attachments (one under two rows) and one named out of the temporary folder.
delete from bus_ent_inst_document where bus_ent_inst_id = 310300; delete from db_document where doc_id between 310301 and 310309; delete from document where doc_id_auto between 310301 and 310309; delete from bus_ent_instance where bus_ent_inst_id_auto = 310300;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (310300, 1001, 1001, 'ENT_EXP', 310300, '2026-12-005-310300');
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (310301, 'Caratula-2026-12-005-310300.pdf', 1, 1001), (310302, 'Actuacion-1-2026-12-005-310300.pdf', 1, 1001),
  (310303, 'Remito1.html', 1, 1001), (310304, 'DocumentoFisico1.pdf', 1, 1001), (310305, 'CarResplado1.pdf', 1, 1001), (310306, 'anexo.txt', 5, 1001),
  (310307, 'informe.pdf', 7, 1001), (310308, 'informe.pdf', 7, 1001), (310309, '../fuera.txt', 5, 1001);
insert into db_document (doc_id, doc_data, env_id) select d, convert_to('doc ' || d, 'UTF8'), 1001 from generate_series(310301, 310309) d;
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) select 310300, d, 1001 from generate_series(310301, 310309) d;
