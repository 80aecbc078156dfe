-- bases_distrib without the connections of the other replicaDocumentos contexts (their databases do not exist) nor BD_DISTRIBUIDA_1.
delete from config_distrib where nro_base in (select nro_base from bases_distrib where nombre_conexion like 'CON_2103%' or nombre_conexion = 'BD_DISTRIBUIDA_1');
delete from bases_distrib where nombre_conexion like 'CON_2103%' or nombre_conexion = 'BD_DISTRIBUIDA_1';
