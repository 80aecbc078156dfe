-- Holder type 160181 "Empresa", used by expediente 2026/160182; the refusal message (language 1). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id between 160181 and 160183; delete from bus_ent_instance where bus_ent_inst_id_auto between 160181 and 160183;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values
  (160181, 1002, 1001, 'ENT_TTIT', 160181, 'Empresa', null, null), (160182, 1001, 1001, 'ENT_EXP', 160182, '2026/160182', null, null),
  (160183, 1006, 1001, 'ME', 160183, 'No se puede borrar el tipo de titular <nameTipoTit>: hay titulares de ese tipo', '1', 'MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT_PUES_ES_USADO');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select v.i, a.att_id_auto, v.s, 1001
  from (values (160181, 'TTI_NOMB', 'Empresa'), (160182, 'EXP_TIPO_TITULAR_ENUM', '160181')) v(i, n, s) join attribute a on a.att_name = v.n and a.env_id = 1001;
