-- Expediente 2026/160153 (created by admin 2030-09-01 09:00, origin office 1111): its actuaciones 1 and 3, "Informe" of Mesa de Entrada signed by admin, are dated 2030-09-02 and 2030-09-03; actuación 2 has its office, type and signer but no date yet. The warehouse last loaded the actuaciones at 2030-09-03 09:00. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160153; delete from bus_ent_instance where bus_ent_inst_id_auto = 160153;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_2, bus_ent_inst_create_user, bus_ent_inst_create_data, reg_date)
  values (160153, 1001, 1001, 'ENT_EXP', 160153, '2026/160153', (select pool_id_auto from pool where pool_name = '1111'), 'admin', '2030-09-01 09:00', '2030-09-03 10:00');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id) select 160153, a.att_id_auto, i.n, v.s, null, 1001 from (values
  ('EXP_HIS_ACTUACION_OFICINA_STR', 'Mesa de Entrada'), ('EXP_HIS_ACTUACION_TIPO_STR', 'Informe'), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 'admin')) v(n, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001 cross join (values (1), (2), (3)) i(n);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id) select 160153, a.att_id_auto, v.i, v.s, v.d, 1001 from (values
  (1, '02/09/2030', timestamp '2030-09-02 10:00'), (3, '03/09/2030', timestamp '2030-09-03 10:00')) v(i, s, d) join attribute a on a.att_name = 'EXP_HIS_ACTUACION_FECHA_DTM' and a.env_id = 1001;
select dblink_exec('dbname=' || current_database() || '_dw host=localhost user=apia password=apia',
  'delete from actuaciones_realizadas where num_exp = ''2026/160153''; delete from actuaciones_realizadas_update where env_id = 1001 and object_id = 4; insert into actuaciones_realizadas_update values (1001, 4, ''ACTUACIONES_REALIZADAS'', ''2030-09-03 09:00'', now())');
