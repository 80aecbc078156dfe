-- Environment 100006: form FRM_REL_JA whose fields sit at rows 0, 3 and 7 (stored out of that order), form FRM_REL_JB at rows 5 and 6.
delete from frm_field where env_id = 100006; delete from form where env_id = 100006;
insert into environment (env_id_auto, env_name) select 100006, 'JOBS1A_FLD' where not exists (select 1 from environment where env_id_auto = 100006);
insert into form (frm_id_auto, frm_name, env_id) values (100600, 'FRM_REL_JA', 100006), (100601, 'FRM_REL_JB', 100006);
insert into frm_field (env_id, frm_id, frm_fld_id, fld_typ_id, frm_fld_pos_y) values (100006, 100600, 1, 1, 0), (100006, 100600, 3, 1, 7), (100006, 100600, 2, 1, 3),
  (100006, 100601, 4, 1, 5), (100006, 100601, 5, 1, 6);
