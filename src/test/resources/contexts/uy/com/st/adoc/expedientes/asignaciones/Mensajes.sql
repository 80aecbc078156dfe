-- Messages (MSG_MENSAJE, language 1) shown by the absence and assignment forms; instance numbers 175001+.
with m(n, c, t) as (values (175001, 'VAL_BTN_CONFIRMAR_MARCAR_AUSENCIA_TXT', 'Confirmar ausencia'),
  (175002, 'VAL_BTN_CONFIRMAR_DECL_AUSENCIA_TXT', 'Confirmar declaración'), (175003, 'VAL_BTN_BUSCAR_TRAB_EXP_TXT', 'Buscar'),
  (175004, 'VAL_BTN_CONFIRMAR_TRAB_EXP_TXT', 'Realizar'), (175005, 'MSG_EXPEDIENTES_DEL_USUARIO', 'Expedientes de <user> en:<oficina>'),
  (175006, 'MSG_EXITO_LIBERACION_CORRECTA_EXP', 'Se liberó<nombreProceso> <nroDoc>. '), (175007, 'VAL_BTN_BUSCAR_ADM_AUSENCIA_TXT', 'Buscar usuarios'),
  (175008, 'VAL_BTN_EXPEDIENTES_DE_USUARIO_LIB_TXT', 'Ver expedientes'), (175009, 'MSG_FECHA_HASTA_ANTERIOR_DESDE', 'La fecha hasta es anterior a la fecha desde'),
  (175010, 'MSG_USUARIO_SELECCIONADO_YA_AUSENTE', 'El usuario seleccionado ya está ausente')),
 i as (insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  select 1006, 1001, 'ME', n, t, '1', c from m where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and bus_ent_inst_name_num = n)
  returning bus_ent_inst_id_auto, bus_ent_inst_name_num)
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto,
  (select att_id_auto from attribute where att_name = 'ME_MENSAJE' and env_id = 1001), m.t, 1001 from i join m on m.n = i.bus_ent_inst_name_num;
