-- Environment 100011: form JA_FRM_P and process JA11_ALT with a start element and a task element; its XPDL has no FormsRef element.
delete from pro_xpdl_map where env_id = 100011; delete from pro_ele_form where env_id = 100011; delete from pro_element where env_id = 100011;
delete from process where env_id = 100011; delete from form where env_id = 100011;
insert into environment (env_id_auto, env_name) select 100011, 'JOBS1A_PROFRM' where not exists (select 1 from environment where env_id_auto = 100011);
insert into form (frm_id_auto, frm_name, env_id) values (101100, 'JA_FRM_P', 100011);
insert into process (pro_id_auto, pro_ver_id, pro_name, env_id) values (101100, 1, 'JA11_ALT', 100011);
insert into pro_element (pro_ele_id_auto, pro_id, pro_ver_id, tsk_id, pro_ele_start, env_id) values (101100, 101100, 1, null, 1, 100011), (101101, 101100, 1, 1, null, 100011);
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) values (100011, 101100, 1, '<WorkflowProcess></WorkflowProcess>');
