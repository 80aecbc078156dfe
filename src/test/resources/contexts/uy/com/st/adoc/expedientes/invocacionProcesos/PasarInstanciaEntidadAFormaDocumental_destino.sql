-- FOR_DOCS_PROC 210796 says a forma documental requested as FD-210795 is created at 1111 and passed to office 1112, with no destination user;
-- the pending INVOCACION_FORMA_DOCUMENTAL ENT_INV_FORM_DOC210795 asks for it with no expediente number and sends a PDF.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (210795, 210796);
delete from bus_ent_inst_document where bus_ent_inst_id in (210795, 210796);
delete from bus_ent_instance where bus_ent_inst_id_auto in (210795, 210796);
delete from db_document where doc_id = 210795;
delete from document where doc_id_auto = 210795;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (210795, 'Pedido-210795.pdf', 9, 1001);
insert into db_document (doc_id, doc_data, env_id) values (210795, convert_to('%PDF-1.4' || chr(10), 'UTF8'), 1001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id) values
  (210795, 1022, 1001, 'ENT_INV_FORM_DOC', 210795, null, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'NO_PROCESADO' and env_id = 1001)),
  (210796, 1036, 1001, 'FOR_DOCS_PROC', 210796, 'FD-210795', null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select v.i, a.att_id_auto, v.s, 1001 from (values
  (210795, 'EXP_IDENTIFICADOR_IFD_STR', 'FD-210795'), (210796, 'FOR_DOCS_PROC_IDENTIFICADOR_STR', 'FD-210795'), (210796, 'EXP_OFICINA_ORIGEN_DP', '1111'),
  (210796, 'EXP_OFICINA_DESTINO_PASE_DP', '1112'), (210796, 'EXP_USUARIO_DESTINO_PASE_DP', ''), (210796, 'EXP_ASUNTO_STR_DP', 'Pedido de compra 210795'),
  (210796, 'EXP_TIPO_EXPEDIENTE_ENUM_DP', '1'), (210796, 'EXP_PRIORIDAD_DP', '1'), (210796, 'EXP_CONFIDENCIALIDAD_ENUM_DP', 'NO')) v(i, n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (210795, 210795, 1001);
