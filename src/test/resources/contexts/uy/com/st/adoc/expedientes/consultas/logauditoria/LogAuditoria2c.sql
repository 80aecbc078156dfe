-- One file view of expediente 2026-1-1-12501 by u2c_ana in the file audit log.
delete from log_auditoria_archivos where nro_exp = '2026-1-1-12501';
insert into log_auditoria_archivos (nro_exp, nomb_archivo, usuario, tipo, env_id, fecha) values ('2026-1-1-12501', 'Informe_2c.pdf', 'u2c_ana', 'VER_ACTUACION', 1001, timestamp '2026-04-03 09:30');
