-- Earlier notices of this check are removed. Re-runnable.
delete from not_pool where not_id in (select not_id from notification where not_message like '% de la prueba del planificador: %');
delete from notification where not_message like '% de la prueba del planificador: %';
