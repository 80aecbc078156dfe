-- Environment 100009: business class ENVIO_MAIL_OBSERVACIONES with its 4 parameters, attribute CI_SOLICITANTE_STR, process JA9_CRE.
delete from pro_xpdl_map where env_id = 100009; delete from pro_evt_bus_class where env_id = 100009; delete from bus_cla_par_binding where env_id = 100009;
delete from bus_cla_parameter where env_id = 100009; delete from bus_class where env_id = 100009; delete from process where env_id = 100009; delete from attribute where env_id = 100009;
insert into environment (env_id_auto, env_name) select 100009, 'JOBS1A_MAIL' where not exists (select 1 from environment where env_id_auto = 100009);
insert into bus_class (bus_cla_id_auto, bus_cla_name, env_id) values (100900, 'ENVIO_MAIL_OBSERVACIONES', 100009);
insert into bus_cla_parameter (bus_cla_par_id_auto, bus_cla_id, bus_cla_par_name, bus_cla_par_index, env_id) values (100900, 100900, 'loginsUsuDes', 1, 100009),
  (100901, 100900, 'NUM_INSTANCIA', 2, 100009), (100902, 100900, 'sendEntDocs', 3, 100009), (100903, 100900, 'sendIfObservations', 4, 100009);
insert into attribute (att_id_auto, att_name, att_label, env_id) values (100900, 'CI_SOLICITANTE_STR', 'Solicitante', 100009);
insert into process (pro_id_auto, pro_ver_id, pro_name, env_id) values (100900, 1, 'JA9_CRE', 100009);
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) values (100009, 100900, 1, '<WorkflowProcess><ApiaProEvents></ApiaProEvents></WorkflowProcess>');
