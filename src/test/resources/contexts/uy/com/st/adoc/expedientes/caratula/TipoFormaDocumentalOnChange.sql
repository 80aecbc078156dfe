-- Forma documental 140020 "Memo 3c" and expediente type 140021 "Tipo memo 3c" of that forma (no dependency or area limits).
delete from bus_ent_inst_attribute where bus_ent_inst_id in (140020, 140021); delete from bus_ent_instance where bus_ent_inst_id_auto in (140020, 140021);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values
  (140020, 1004, 1001, 'MNT_FORMA_DOC', 140020, 'Memo 3c'), (140021, 1027, 1001, 'ENT_TEXP', 140021, 'Tipo memo 3c');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 140021, att_id_auto, '140020', 1001 from attribute where att_name = 'TIPO_EXP_FORMA_DOCUMENTAL_STR' and env_id = 1001;
