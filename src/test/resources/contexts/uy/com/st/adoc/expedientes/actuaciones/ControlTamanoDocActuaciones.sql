-- Expediente 130040 holding in EXP_DOCUMENTO_ADJUNTO_STR one attached document of 21 MB (limit AD_PRMT_TAMANO_MAXIMO_ACTUACION 20).
insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, reg_user)
  select 1001, 1001, 'ENT_EXP', 130040, 'admin' where not exists (select 1 from bus_ent_instance where bus_ent_id = 1001 and bus_ent_inst_name_num = 130040);
insert into document (doc_name, doc_size, env_id, reg_user) select 'grande3a.pdf', 22020096, 1001, 'admin'
  where not exists (select 1 from document where doc_name = 'grande3a.pdf');
insert into db_document (doc_id, doc_data, env_id) select doc_id_auto, convert_to(repeat('x', 22020096), 'UTF8'), 1001 from document d
  where doc_name = 'grande3a.pdf' and not exists (select 1 from db_document b where b.doc_id = d.doc_id_auto);
delete from bus_ent_inst_attribute where bus_ent_inst_id = (select bus_ent_inst_id_auto from bus_ent_instance where bus_ent_id = 1001 and bus_ent_inst_name_num = 130040);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, doc_id, env_id)
  select i.bus_ent_inst_id_auto, a.att_id_auto, 'grande3a.pdf', (select doc_id_auto from document where doc_name = 'grande3a.pdf'), 1001
  from bus_ent_instance i, attribute a where i.bus_ent_id = 1001 and i.bus_ent_inst_name_num = 130040 and a.att_name = 'EXP_DOCUMENTO_ADJUNTO_STR' and a.env_id = 1001;
