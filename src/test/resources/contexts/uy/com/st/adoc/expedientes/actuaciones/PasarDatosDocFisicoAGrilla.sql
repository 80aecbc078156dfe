-- Physical-document type 135050 "Carpeta 3b".
delete from bus_ent_instance where bus_ent_inst_id_auto = 135050;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (135050, 1035, 1001, 'MANT_TIPO_DOC_FISICO', 135050, 'Carpeta 3b');
