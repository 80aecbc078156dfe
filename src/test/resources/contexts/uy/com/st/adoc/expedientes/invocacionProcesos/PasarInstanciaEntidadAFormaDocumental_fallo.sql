-- Expediente 2026/210830 EN ESPERA (process PRO_EXP210830, task A LA ESPERA open) and the pending INVOCACION_FORMA_DOCUMENTAL ENT_INV_FORM_DOC210820 that sends it a PDF
-- whose name (249 characters, 256 bytes) this machine's files can't take. The pending invocations the other contexts here leave are marked done.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (210820, 210830);
delete from bus_ent_inst_document where bus_ent_inst_id in (210820, 210830);
delete from bus_ent_instance where bus_ent_inst_id_auto in (210820, 210830);
delete from pro_ele_instance where pro_inst_id = 210830;
delete from pro_instance where pro_inst_id_auto = 210830;
delete from db_document where doc_id = 210820;
delete from document where doc_id_auto = 210820;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (210820, 'Respuesta de la Dirección Nacional de Aduanas a la solicitud de información pública presentada por la Cámara de Comercio sobre los trámites de importación pendientes durante el ejercicio dos mil veinticinco, con sus anexos y planillas de cálculo.pdf', 9, 1001);
insert into db_document (doc_id, doc_data, env_id) values (210820, convert_to('%PDF-1.4' || chr(10), 'UTF8'), 1001);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, ent_sta_id)
  select v.id, v.e, 1001, v.p, v.id, v.n, s.ent_sta_id_auto from (values (210820, 1022, 'ENT_INV_FORM_DOC', null, 'NO_PROCESADO'), (210830, 1001, 'ENT_EXP', '2026/210830', 'EN ESPERA')) v(id, e, p, n, st)
  join bus_ent_status s on s.ent_sta_name = v.st and s.env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 210820, att_id_auto, '2026/210830', 1001 from attribute where att_name = 'EXP_NRO_EXPEDIENTE_IFD_STR' and env_id = 1001;
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (210820, 210820, 1001);
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (210830, 1001, 1, 1001, 210830, 'PRO_EXP', 210830);
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pool_id)
  select 210830, 210830, e.pro_ele_id_auto, 1001, e.pool_id from pro_element e join task t on t.tsk_id_auto = e.tsk_id where e.pro_id = 1001 and t.tsk_name = 'A LA ESPERA';
update bus_ent_instance set ent_sta_id = (select ent_sta_id_auto from bus_ent_status where ent_sta_name = 'PROCESADO' and env_id = 1001) where bus_ent_inst_name_pre = 'ENT_INV_FORM_DOC'
  and bus_ent_inst_id_auto <> 210820 and (get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_IDENTIFICADOR_IFD_STR') in ('FD-210700', 'FD-210790') or get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_NRO_EXPEDIENTE_IFD_STR') = '2026/210910');
