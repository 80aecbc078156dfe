-- Host rows for ClearAttributes.properties: environment 1001, user admin, entity TEST_CLEAR with attributes
-- TEST_A, TEST_B, TEST_C (TEST_A copied into bus_ent_instance.att_value_1). Re-runnable.
insert into environment (env_id_auto, env_name) select 1001, 'FORMAS_DOCUMENTALES' where not exists (select 1 from environment where env_id_auto = 1001);
insert into users (usr_login, usr_name) select 'admin', 'Administrator' where not exists (select 1 from users where usr_login = 'admin');
insert into attribute (att_name, att_label, att_type, env_id) select n, n, 'S', 1001 from (values ('TEST_A'), ('TEST_B'), ('TEST_C')) v(n)
  where not exists (select 1 from attribute where att_name = n and env_id = 1001);
insert into bus_entity (bus_ent_name, bus_ent_name_pre, att_id_1, env_id)
  select 'TEST_CLEAR', 'TCL', (select att_id_auto from attribute where att_name = 'TEST_A' and env_id = 1001), 1001
  where not exists (select 1 from bus_entity where bus_ent_name = 'TEST_CLEAR' and env_id = 1001);
