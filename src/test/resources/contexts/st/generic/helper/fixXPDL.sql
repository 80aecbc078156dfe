-- Environment 100001 with process P_FIX whose XPDL has text after </Package>.
delete from pro_xpdl_map where env_id = 100001; delete from process where env_id = 100001;
insert into environment (env_id_auto, env_name) select 100001, 'JOBS1A_FIX' where not exists (select 1 from environment where env_id_auto = 100001);
insert into process (pro_id_auto, pro_ver_id, pro_name, env_id) values (100001, 1, 'P_FIX', 100001);
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) values (100001, 100001, 1, '<Package><WorkflowProcess/></Package>junk');
