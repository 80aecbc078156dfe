-- Environment 100002: process P_CRE with an on-complete business class (event 13) in its table, its XPDL without an ApiaProEvents block.
delete from pro_xpdl_map where env_id = 100002; delete from pro_evt_bus_class where env_id = 100002; delete from process where env_id = 100002;
insert into environment (env_id_auto, env_name) select 100002, 'JOBS1A_REVERT' where not exists (select 1 from environment where env_id_auto = 100002);
insert into process (pro_id_auto, pro_ver_id, pro_name, env_id) values (100002, 1, 'P_CRE', 100002);
insert into pro_evt_bus_class (env_id, pro_id, pro_ver_id, evt_id, bus_cla_id, pro_evt_bus_cla_exe_order) values (100002, 100002, 1, 13, 1, 0);
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) values (100002, 100002, 1, '<WorkflowProcess></WorkflowProcess>');
