-- The certificate prueba165111.p12 uploaded into AD_PRMT_UPLOAD_CERTIFICATED of parameters instance 1. Re-runnable.
delete from bus_ent_inst_attribute where doc_id = 165111; delete from db_document where doc_id = 165111; delete from document where doc_id_auto = 165111;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (165111, 'prueba165111.p12', 21, 1001);
insert into db_document (doc_id, doc_data, env_id) values (165111, convert_to('certificado de prueba', 'UTF8'), 1001);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, doc_id, env_id)
  select 1, att_id_auto, 1, 'prueba165111.p12', 165111, 1001 from attribute where att_name = 'AD_PRMT_UPLOAD_CERTIFICATED' and env_id = 1001;
