-- Executing unit 170300 (code 170300) with no numbering sequence yet. Re-runnable.
delete from bus_ent_instance where bus_ent_inst_id_auto = 170300;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2) values (170300, 1009, 1001, 'UE', 170300, 'Unidad 5c', '170300');
do $$ declare s record; begin for s in select sequencename from pg_sequences where sequencename like 'seq_id_expediente_170300_%' loop execute 'drop sequence ' || s.sequencename; end loop; end $$;
