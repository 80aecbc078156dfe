-- Forms of processes: FOR_DOCS_PROC 210790 says how a forma documental requested as FD-210790 is created (at 1111, subject, type, priority);
-- the pending INVOCACION_FORMA_DOCUMENTAL ENT_INV_FORM_DOC210790 asks for it with no expediente number and sends a PDF.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (210790, 210791);
delete from bus_ent_inst_document where bus_ent_inst_id in (210790, 210791);
delete from bus_ent_instance where bus_ent_inst_id_auto in (210790, 210791);
delete from db_document where doc_id = 210790;
delete from document where doc_id_auto = 210790;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (210790, 'Pedido-210790.pdf', 9, 1001);
insert into db_document (doc_id, doc_data, env_id) values (210790, convert_to('%PDF-1.4' || chr(10), 'UTF8'), 1001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id) values
  (210790, 1022, 1001, 'ENT_INV_FORM_DOC', 210790, null, (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'NO_PROCESADO' and env_id = 1001)),
  (210791, 1036, 1001, 'FOR_DOCS_PROC', 210791, 'FD-210790', null);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select v.i, a.att_id_auto, v.s, 1001 from (values
  (210790, 'EXP_IDENTIFICADOR_IFD_STR', 'FD-210790'), (210791, 'FOR_DOCS_PROC_IDENTIFICADOR_STR', 'FD-210790'), (210791, 'EXP_OFICINA_ORIGEN_DP', '1111'),
  (210791, 'EXP_USUARIO_DESTINO_PASE_DP', ''), (210791, 'EXP_ASUNTO_STR_DP', 'Pedido de compra 210790'), (210791, 'EXP_TIPO_EXPEDIENTE_ENUM_DP', '1'),
  (210791, 'EXP_PRIORIDAD_DP', '1'), (210791, 'EXP_CONFIDENCIALIDAD_ENUM_DP', 'NO')) v(i, n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (210790, 210790, 1001);
