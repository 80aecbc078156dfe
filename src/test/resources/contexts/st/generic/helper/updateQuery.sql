-- Environment 100012: entity JA_Q_ENT (101200) and its query QRY_JA_Q_ENT whose SQL names environment 1001 and entity 5.
delete from query where env_id = 100012; delete from bus_entity where env_id = 100012;
insert into environment (env_id_auto, env_name) select 100012, 'JOBS1A_QRY' where not exists (select 1 from environment where env_id_auto = 100012);
insert into bus_entity (bus_ent_id_auto, bus_ent_name, env_id) values (101200, 'JA_Q_ENT', 100012);
insert into query (qry_id_auto, qry_name, qry_free_sql, env_id) values (101200, 'QRY_JA_Q_ENT', 'select * from bus_ent_instance z where z.env_id=1001 and z.bus_ent_id = 5', 100012);
