-- usuario_demo holds the profile PER_JEFE in environment 1001. Reset on each run.
delete from usr_profile where usr_login = 'usuario_demo';
insert into usr_profile (usr_login, prf_id, env_id) select 'usuario_demo', prf_id_auto, 1001 from profile where prf_name = 'PER_JEFE';
