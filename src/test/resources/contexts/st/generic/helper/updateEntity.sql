-- Environment 100004: entity JA_ENT, processes JA_CRE/JA_ALT whose task shows forms JA_FRM_OLD (1) and JA_FRM_2 (2) and a later element JA_FRM_OLD, form JA_FRM_NEW.
delete from pro_xpdl_map where env_id = 100004; delete from pro_ele_bus_ent_form where env_id = 100004; delete from pro_element where env_id = 100004;
delete from process where env_id = 100004; delete from bus_ent_form where env_id = 100004; delete from mon_bus_ent_form where env_id = 100004;
delete from form where env_id = 100004; delete from bus_entity where env_id = 100004; delete from task where env_id = 100004;
insert into environment (env_id_auto, env_name) select 100004, 'JOBS1A_ENTITY' where not exists (select 1 from environment where env_id_auto = 100004);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, env_id) values (100004, 'JA_ENT', 100004);
insert into form (frm_id_auto, frm_name, env_id) values (100004, 'JA_FRM_NEW', 100004), (100005, 'JA_FRM_OLD', 100004), (100006, 'JA_FRM_2', 100004);
insert into task (tsk_id_auto, tsk_name, env_id) values (100004, 'JA_TASK', 100004);
insert into process (pro_id_auto, pro_ver_id, pro_name, bus_ent_id, env_id) values (100004, 1, 'JA_CRE', 100004, 100004), (100005, 1, 'JA_ALT', 100004, 100004);
insert into pro_element (pro_ele_id_auto, pro_id, pro_ver_id, tsk_id, pro_ele_order, env_id) values (100004, 100004, 1, 100004, 1, 100004), (100005, 100005, 1, 100004, 1, 100004);
insert into pro_ele_bus_ent_form (env_id, pro_id, pro_ver_id, pro_ele_id, bus_ent_id, frm_id, pro_ele_bus_ent_frm_order)
  select 100004, pro_id, 1, pro_ele_id_auto, 100004, f, o from pro_element, (values (100005, 1), (100006, 2)) v(f, o) where env_id = 100004;
insert into pro_xpdl_map (env_id, pro_id, pro_ver_id, pro_xpdl_data) select 100004, pro_id_auto, 1, '<FormsRef><FormRef FrmId="100005" ProEleFrmOrder="1" /><FormRef FrmId="100006" ProEleFrmOrder="1" /></FormsRef><FormsRef><FormRef FrmId="100005" ProEleFrmOrder="1" /></FormsRef>'
  from process where env_id = 100004;
