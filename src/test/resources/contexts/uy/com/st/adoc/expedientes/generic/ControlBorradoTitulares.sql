-- Holder entity type TITULAR_EMPRESA (prefix EMP), its holder 165021 and expediente 2026/165022 naming it as sub-holder. Re-runnable.
insert into bus_entity (bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, bus_ent_title, env_id) select 165020, 'TITULAR_EMPRESA', 'EMP', 'Empresa', 1001
  where not exists (select 1 from bus_entity where bus_ent_id_auto = 165020);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (165021, 165022); delete from bus_ent_instance where bus_ent_inst_id_auto in (165021, 165022);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)
  values (165021, 165020, 1001, 'EMP', 165021, null), (165022, 1001, 1001, 'ENT_EXP', 165022, '2026/165022');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id)
  select 165022, att_id_auto, 'EMP165021', 1001 from attribute where att_name = 'EXP_SUB_TIPO_TITULAR_ENUM' and env_id = 1001;
