-- Holder type PRUEBA 2A numbered like expediente 2026/115061 (ENT_TTIT 115062, number 115061), and migrated expediente 2026/115063.
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (115062, 1002, 1001, 'ENT_TTIT', 115061, 'PRUEBA 2A') on conflict do nothing;
delete from mig_expedientes where nroexpediente = '2026/115063';
insert into mig_expedientes (nroexpediente, asunto) values ('2026/115063', 'Asunto migrado 2A');
