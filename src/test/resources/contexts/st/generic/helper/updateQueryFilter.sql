-- Environment 100013: query MDL_CI_JA with one filter condition.
delete from qry_column where env_id = 100013; delete from query where env_id = 100013;
insert into environment (env_id_auto, env_name) select 100013, 'JOBS1A_QFLT' where not exists (select 1 from environment where env_id_auto = 100013);
insert into query (qry_id_auto, qry_name, qry_sql_sentence2, env_id) values (101300, 'MDL_CI_JA', ' and (vw.att_value_1 = ?)', 100013);
