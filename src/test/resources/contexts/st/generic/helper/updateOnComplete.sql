-- Environment 100008: business class JA_ON_COMPLETE and process JA8_CRE with its XPDL.
delete from pro_xpdl_map where env_id = 100008; delete from pro_evt_bus_class where env_id = 100008; delete from process where env_id = 100008; delete from bus_class where env_id = 100008;
insert into environment (env_id_auto, env_name) select 100008, 'JOBS1A_ONCOMPLETE' where not exists (select 1 from environment where env_id_auto = 100008);
insert into bus_class (bus_cla_id_auto, bus_cla_name, env_id) values (100800, 'JA_ON_COMPLETE', 100008);
insert into process (pro_id_auto, pro_ver_id, pro_name, env_id) values (100800, 1, 'JA8_CRE', 100008);
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) values (100008, 100800, 1, '<WorkflowProcesses><WorkflowProcess><Activities/></WorkflowProcess><WorkflowProcess><Activities/></WorkflowProcess></WorkflowProcesses>');
