-- Expediente 2026/180101 (ENT_EXP-180101, FIRMA task taken by admin) in a pass for signature; admin signed (SHA1withRSA) its file Actuacion-1 (a PDF).
delete from firmas where id between 180101 and 180199;
delete from pro_ele_instance where pro_inst_id = 180101;
delete from pro_instance where pro_inst_id_auto = 180101;
delete from bus_ent_inst_attribute where bus_ent_inst_id = 180101;
delete from bus_ent_instance where bus_ent_inst_id_auto = 180101;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, ent_sta_id)
  values (180101, 1001, 1001, 'ENT_EXP', 180101, '2026/180101', 'Asunto firma 6b', 1);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id) select 180101, att_id_auto, i, s, 1001
  from attribute join (values ('EXP_NRO_EXPEDIENTE_STR', 1, '2026/180101'), ('EXP_ASUNTO_STR', 1, 'Asunto firma 6b'),
  ('EXP_OFICINA_ACTUAL_ENUM', 1, '1111'), ('EXP_PROXIMO_PASO_STR', 1, 'PASE_PARA_FIRMA'),
  ('EXP_HIS_ACTUACION_FIRMANTE_STR', 1, 'admin'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 2, 'admin'),
  ('EXP_HIS_ARCHIVO_NOMBRE_STR', 1, 'Actuacion-1-2026-180101.pdf'), ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 1, '1'),
  ('EXP_LST_FIRMA_USUARIO_STR', 1, 'admin'), ('EXP_LST_FIRMA_NOMB_USUARIO_STR', 1, 'Administrator'), ('EXP_LST_FIRMA_FECHA_STR', 1, '02/03/2026'),
  ('EXP_LST_FIRMA_ESTADO_STR', 1, 'Firmado'), ('EXP_LST_FIRMA_COMENTARIO_STR', 1, 'Conforme 6b')) v(n, i, s) on att_name = n where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  values (180101, 1001, 1, 1001, 180101, 'PRO_EXP', 180101, 'admin');
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select 180101, 180101, e.pro_ele_id_auto, 1001, 'A', 'admin', (select pool_id_auto from pool where pool_name = '1111') from pro_element e join task t on t.tsk_id_auto = e.tsk_id
  where e.pro_id = 1001 and t.tsk_name = 'FIRMA';
insert into firmas (id, nro_doc, nomb_archivo, usuario, fecha, jefatura, env_name, clave_publica, firma)
  values (180101, '2026/180101', 'Actuacion-1-2026-180101.pdf', 'admin', '2023-05-10 10:00', 'Jefe 6b', (select env_name from environment where env_id_auto = 1001),
  'MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCmiuxf4tY7SX/Ig9IAjbma3f74V8KvZJmy1kTHcAQepoqB6xveeAP/e+vxWSjSyoXx5/sOW/Tze6752K5H9h0iMBO3hJjagh4ftYp0t4M6rHhDnPuAWRDETlJiH+vHusNyz2mW70OJMtxM0gjwJ6tQZroeeyk3+5FF6XThqNZHtQIDAQAB',
  'YEiXF0fG9AwCN178roT0AhAQ3L8lmL4IbnalKByP+xCVwT2+OvrdJblL/loTNuwyoAfvu5HEXLHWxYSZC84l4o6f2cRsIVM0v2uA2mcsMcdwR5ri8Lb/nr9vqQp/hYswik3kycI94FbEbgi5sHs6AulgbMFUw8rg5TzIv/w3DFA=');
delete from bus_ent_inst_document where bus_ent_inst_id = 180101;
delete from db_document where doc_id = 180101;
delete from document where doc_id_auto = 180101;
insert into document (doc_id_auto, doc_name, doc_size, env_id) values (180101, 'Actuacion-1-2026-180101.pdf', 563, 1001);
insert into db_document (doc_id, doc_data, env_id) values (180101, decode('JVBERi0xLjQKMSAwIG9iago8PC9UeXBlL0NhdGFsb2cvUGFnZXMgMiAwIFI+PgplbmRvYmoKMiAwIG9iago8PC9UeXBlL1BhZ2VzL0tpZHNbMyAwIFJdL0NvdW50IDE+PgplbmRvYmoKMyAwIG9iago8PC9UeXBlL1BhZ2UvUGFyZW50IDIgMCBSL01lZGlhQm94WzAgMCA1OTUgODQyXS9SZXNvdXJjZXM8PC9Gb250PDwvRjEgNSAwIFI+Pj4+L0NvbnRlbnRzIDQgMCBSPj4KZW5kb2JqCjQgMCBvYmoKPDwvTGVuZ3RoIDU2Pj5zdHJlYW0KQlQgL0YxIDE0IFRmIDcyIDc2MCBUZCAoQWN0dWFjaW9uIDEgLSAyMDI2LzE4MDEwMSkgVGogRVQKZW5kc3RyZWFtCmVuZG9iago1IDAgb2JqCjw8L1R5cGUvRm9udC9TdWJ0eXBlL1R5cGUxL0Jhc2VGb250L0hlbHZldGljYT4+CmVuZG9iagp4cmVmCjAgNgowMDAwMDAwMDAwIDY1NTM1IGYgCjAwMDAwMDAwMDkgMDAwMDAgbiAKMDAwMDAwMDA1NCAwMDAwMCBuIAowMDAwMDAwMTA1IDAwMDAwIG4gCjAwMDAwMDAyMTcgMDAwMDAgbiAKMDAwMDAwMDMyMCAwMDAwMCBuIAp0cmFpbGVyCjw8L1NpemUgNi9Sb290IDEgMCBSPj4Kc3RhcnR4cmVmCjM4MwolJUVPRgo=', 'base64'), 1001);
insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id) values (180101, 180101, 1001);
