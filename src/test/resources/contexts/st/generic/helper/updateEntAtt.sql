-- Environment 100003: attribute JA_REL_NAME (id 100003) and entity REL_DOC (id 100003).
delete from bus_entity where env_id = 100003; delete from attribute where env_id = 100003;
insert into environment (env_id_auto, env_name) select 100003, 'JOBS1A_ENTATT' where not exists (select 1 from environment where env_id_auto = 100003);
insert into attribute (att_id_auto, att_name, env_id) values (100003, 'JA_REL_NAME', 100003);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, env_id) values (100003, 'REL_DOC', 100003);
