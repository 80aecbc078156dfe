-- Replica database 210300 (dbname replica210300) in bases_distrib.
delete from bases_distrib where nro_base = 210300;
insert into bases_distrib (nro_base, base, nombre_conexion) values (210300, 'hostaddr=127.0.0.1 port=5432 dbname=replica210300 user=apia password=apia', 'CON_210300');
