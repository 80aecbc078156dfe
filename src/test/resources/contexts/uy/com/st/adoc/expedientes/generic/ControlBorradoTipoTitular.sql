-- Expediente 2026/160182 whose holder is of the seeded type 1 (PERSONA FÍSICA); holder type 160181 "Empresa", used by none. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 160181 and 160183; delete from bus_ent_instance where bus_ent_inst_id_auto between 160181 and 160183;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values
  (160181, 1002, 1001, 'ENT_TTIT', 160181, 'Empresa'), (160182, 1001, 1001, 'ENT_EXP', 160182, '2026/160182');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 160182, att_id_auto, '1', 1001 from attribute where att_name = 'EXP_TIPO_TITULAR_ENUM' and env_id = 1001;
