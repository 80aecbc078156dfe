-- Form entity JB_FORMULARIO (prefix JBF); its numbering sequences start again.
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, env_id) select 105060, 'JB_FORMULARIO', 'JBF', 1001 where not exists (select 1 from bus_entity where bus_ent_id_auto = 105060);
do $$ declare s text; begin for s in select relname from pg_class where relkind = 'S' and relname like 'seq_formularios_jbf_%' loop execute 'drop sequence ' || quote_ident(s); end loop; end $$;
