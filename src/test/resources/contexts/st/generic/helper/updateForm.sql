-- Environment 100005: form JA_FRM_U with input field 1 on attribute JA_ATT_U, entity JA_ENT_U (updateForm.xls).
delete from frm_fld_property where env_id = 100005; delete from frm_field where env_id = 100005; delete from form where env_id = 100005;
delete from attribute where env_id = 100005; delete from bus_entity where env_id = 100005;
insert into environment (env_id_auto, env_name) select 100005, 'JOBS1A_FORM' where not exists (select 1 from environment where env_id_auto = 100005);
insert into form (frm_id_auto, frm_name, env_id) values (100500, 'JA_FRM_U', 100005);
insert into attribute (att_id_auto, att_name, env_id) values (100500, 'JA_ATT_U', 100005);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, env_id) values (100500, 'JA_ENT_U', 100005);
insert into frm_field (env_id, frm_id, frm_fld_id, fld_typ_id, att_id) values (100005, 100500, 1, 1, 100500);
