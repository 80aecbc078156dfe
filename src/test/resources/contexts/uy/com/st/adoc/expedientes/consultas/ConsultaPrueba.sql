-- Migrated expediente 2026/115063.
delete from mig_expedientes where nroexpediente = '2026/115063';
insert into mig_expedientes (nroexpediente, asunto) values ('2026/115063', 'Asunto migrado 2A');
