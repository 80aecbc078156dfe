-- Stands in for the database of the older document system whose expediente numbers and files
-- consultas.ConsultaNroExpedienteApiaProdox copies into nros_exp_prodox_apia (statement SQL_CONSULTA_NRO_EXPEDIENTE_APIA_PRODOX,
-- through dblink server prodox): its table of expedientes, numbered year and sequence without separator as it kept them.
-- Loaded by bin/db.sh into its own database <db>_prodox.
create table expediente (nroexp varchar primary key, archivo varchar);

insert into expediente values ('20151234', 'EXP20151234.PDF'), ('981234', 'EXP981234.PDF');
