-- JOBS-1b knowledge-base rows (env 1001): entity JB_KB, validator JB_KB_OK, expediente 2020-12-1-05010 (instance 105010);
-- knowledge base JB_KB holds item 7, document JB-DOC-7 and label JB-LBL-7.
insert into attribute (att_name, att_label, att_type, env_id) select 'JB_KB_OK', 'JB_KB_OK', 'S', 1001 where not exists (select 1 from attribute where att_name = 'JB_KB_OK' and env_id = 1001);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, env_id) select 105010, 'JB_KB', 'JBKB', 1001 where not exists (select 1 from bus_entity where bus_ent_id_auto = 105010);
delete from bus_ent_instance where bus_ent_inst_id_auto = 105010;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2)
  values (105010, 1001, 1001, 'ENT_EXP', 105010, '2020-12-1-05010', 'Asunto JB KB');
delete from kb_element where kb_name = 'JB_KB' or kb_key like 'JB-%';
insert into kb_element (kb_name, kb_kind, kb_key, kb_data) values ('JB_KB', 'I', '7', 'TITLE=Item 7'), ('JB_KB', 'D', 'JB-DOC-7', 'NAME·I#2=JB-DOC-7'), ('', 'L', 'JB-LBL-7', 'ID=JB-LBL-7');
