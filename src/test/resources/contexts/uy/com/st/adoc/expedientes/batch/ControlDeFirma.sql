-- Signed expediente 2026/160131 (signature 160131) whose file Actuacion-160131.pdf names signature 160132, which does not exist. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160131; delete from bus_ent_instance where bus_ent_inst_id_auto = 160131;
delete from firmas where id = 160131; delete from log_firma where archivo = 'Actuacion-160131.pdf';
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1) values (160131, 1001, 1001, 'ENT_EXP', 160131, '2026/160131');
insert into firmas (id, nro_doc, nomb_archivo, usuario) values (160131, '2026/160131', 'Caratula-160131.pdf', 'admin');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_num_value, env_id) select 160131, att_id_auto,
  case att_type when 'N' then '160132' else 'Actuacion-160131.pdf' end, case att_type when 'N' then 160132 end, 1001
  from attribute where att_name in ('EXP_HIS_ARCHIVO_ID_FIRMA_NUM', 'EXP_HIS_ARCHIVO_NOMBRE_STR') and env_id = 1001;
