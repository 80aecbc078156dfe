-- Group 150202 of the HR chart missing and 150201 with an old description; new offices 12 > 13 under 150201, whose codes are
-- the ids of groups VIRTUAL_ADMINISTRAR_UOS and VIRTUAL_AD_HOC.
delete from env_pool where pool_id in (select pool_id_auto from pool where pool_name in ('150202', '12', '13'));
delete from pool where pool_name in ('150202', '12', '13');
update pool set pool_desc = 'Viejo' where pool_name = '150201';
delete from organigrama_rrhh where id_hijo in (12, 13);
insert into organigrama_rrhh (id_padre, id_hijo, dsc_hijo) values (150201, 12, 'Oficina RRHH 12'), (12, 13, 'Seccion RRHH 13');
delete from log_rrhh where fuente in ('12', '13');
