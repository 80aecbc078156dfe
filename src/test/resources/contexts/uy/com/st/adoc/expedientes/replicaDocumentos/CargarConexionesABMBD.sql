-- Connections CON_210300 (PostgreSQL) and CON_210301 (Oracle) of db_connection.
delete from db_connection where db_con_id_auto in (210300, 210301);
insert into db_connection (db_con_id_auto, db_con_name, db_con_type, db_con_string, db_con_user, db_con_password, env_id) values
  (210300, 'CON_210300', 'P', 'jdbc:postgresql://127.0.0.1:5432/replica210300', 'usr210300', 'pwd210300', 1001),
  (210301, 'CON_210301', 'O', 'jdbc:oracle:thin:@srv210301:1521:orcl', 'usr210301', 'pwd210301', 1001);
