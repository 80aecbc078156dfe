-- Offices 12 > 13 under 150201 in the HR chart, made as groups (their codes are the ids of other groups).
delete from organigrama_rrhh where id_hijo in (12, 13);
insert into organigrama_rrhh (id_padre, id_hijo, dsc_hijo) values (150201, 12, 'Oficina RRHH 12'), (12, 13, 'Seccion RRHH 13');
insert into pool (pool_name, pool_desc, pool_type) select n, d, 'O' from (values ('12', 'Oficina RRHH 12'), ('13', 'Seccion RRHH 13')) v(n, d)
  where not exists (select 1 from pool where pool_name = n and reg_status = 0);
