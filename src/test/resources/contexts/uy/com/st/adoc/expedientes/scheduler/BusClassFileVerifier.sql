-- Script business class 171200 (type T) of environment 1001 whose file fnc_1001_171200.js is not in the web app. Re-runnable.
delete from bus_class where bus_cla_id_auto = 171200;
insert into bus_class (bus_cla_id_auto, bus_cla_name, bus_cla_executable, bus_cla_type, env_id) values (171200, 'VerificarScript5c', 'fnc_1001_171200', 'T', 1001);
