-- Expediente 2015-12-1-00165 (ENT_EXP-205300) with a carátula (1000 bytes) and an actuación (2000 bytes), cordoning 2015-12-1-00166 (VIN-205301).
delete from bus_ent_inst_document where bus_ent_inst_id = 205300;
delete from document where doc_id_auto in (205300, 205301);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (205300, 205301);
delete from bus_ent_instance where bus_ent_inst_id_auto in (205300, 205301);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (205300, 1001, 1001, 'ENT_EXP', 205300, '2015-12-1-00165', 'Asunto árbol'), (205301, 1005, 1001, 'VIN', 205301, '2015-12-1-00165', '2015-12-1-00166');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 205301, att_id_auto, '2', 1001 from attribute where att_name = 'VIN_TIPO_VINCULACION_STR' and env_id = 1001;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (205300, 'Caratula_1.pdf', 1000, 1001), (205301, 'Actuacion_1.pdf', 2000, 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (205300, 205300, 1001), (205300, 205301, 1001);
