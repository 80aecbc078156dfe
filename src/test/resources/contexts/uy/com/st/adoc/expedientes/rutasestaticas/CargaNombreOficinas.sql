-- Offices 165131 (Oficina de Archivo) and 165132 (Oficina de Compras). Re-runnable.
delete from pool where pool_name in ('165131', '165132');
insert into pool (pool_name, pool_desc) values ('165131', 'Oficina de Archivo'), ('165132', 'Oficina de Compras');
