-- Environment 100010: business class JA_REL_DONE and process CI_JA with an XPDL holding an ApiaProEvents block.
delete from pro_xpdl_map where env_id = 100010; delete from pro_evt_bus_class where env_id = 100010; delete from process where env_id = 100010; delete from bus_class where env_id = 100010;
insert into environment (env_id_auto, env_name) select 100010, 'JOBS1A_REL' where not exists (select 1 from environment where env_id_auto = 100010);
insert into bus_class (bus_cla_id_auto, bus_cla_name, env_id) values (101000, 'JA_REL_DONE', 100010);
insert into process (pro_id_auto, pro_ver_id, pro_name, env_id) values (101000, 1, 'CI_JA', 100010);
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) values (100010, 101000, 1, '<WorkflowProcess><ApiaProEvents></ApiaProEvents></WorkflowProcess>');
