-- Environment 100007: form FRM_REL_PK with fields on PK_JA (1, with a read-only property row) PK_JB (2) and PKJA_OTHER (3).
delete from frm_fld_property where env_id = 100007; delete from frm_field where env_id = 100007; delete from form where env_id = 100007; delete from attribute where env_id = 100007;
insert into environment (env_id_auto, env_name) select 100007, 'JOBS1A_PK' where not exists (select 1 from environment where env_id_auto = 100007);
insert into form (frm_id_auto, frm_name, env_id) values (100700, 'FRM_REL_PK', 100007);
insert into attribute (att_id_auto, att_name, env_id) values (100700, 'PK_JA', 100007), (100701, 'PK_JB', 100007), (100702, 'PKJA_OTHER', 100007);
insert into frm_field (env_id, frm_id, frm_fld_id, fld_typ_id, att_id) values (100007, 100700, 1, 1, 100700), (100007, 100700, 2, 1, 100701), (100007, 100700, 3, 1, 100702);
insert into frm_fld_property (env_id, frm_id, frm_fld_id, prp_id, frm_fld_prp_str_value) values (100007, 100700, 1, 2, 'false');
