-- Messages (MSG_MENSAJE, language 1) of the classification forms; instance numbers 175101+.
with m(n, c, t) as (values (175101, 'FRM_NAME_CONFIDENCIALIDAD', 'Confidencialidad'),
  (175102, 'TAB_NAME_CONFIDENCIALIDAD', 'Pestaña confidencialidad'), (175103, 'FRM_NAME_CONFIDENCIALIDAD_ACT', 'Confidencialidad de la actuación'),
  (175104, 'MOD_CLA_APLICA_EXP_TEXT', 'Al expediente'), (175105, 'MOD_CLA_APLICA_ACT_TEXT', 'A las actuaciones'),
  (175106, 'MSG_SELECCIONAR_ACTUACION_A_RECLASIFICAR_TXT', 'Debe seleccionar al menos una actuación a reclasificar'),
  (175107, 'MSG_TITLE_GRID_MOD_CLA_ACTUACIONES', 'Actuaciones que <Usuario> puede reclasificar')),
 i as (insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3)
  select 1006, 1001, 'ME', n, t, '1', c from m where not exists (select 1 from bus_ent_instance where bus_ent_inst_name_pre = 'ME' and bus_ent_inst_name_num = n)
  returning bus_ent_inst_id_auto, bus_ent_inst_name_num)
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i.bus_ent_inst_id_auto,
  (select att_id_auto from attribute where att_name = 'ME_MENSAJE' and env_id = 1001), m.t, 1001 from i join m on m.n = i.bus_ent_inst_name_num;
