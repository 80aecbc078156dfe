-- Expediente 2026/160151 (created by admin 2030-09-01 09:00, origin office 1111) whose actuación 1, an "Informe" of Mesa de Entrada, admin signed on 2030-09-04 10:00; the warehouse last loaded the actuaciones at 2030-09-04 09:00, so only this expediente, changed since, is loaded; its backup copy "Respaldo 2026/160151" (160152) holds the same history. Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id in (160151, 160152); delete from bus_ent_instance where bus_ent_inst_id_auto in (160151, 160152);
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_num_2, bus_ent_inst_create_user, bus_ent_inst_create_data, reg_date)
  values (160151, 1001, 1001, 'ENT_EXP', 160151, '2026/160151', (select pool_id_auto from pool where pool_name = '1111'), 'admin', '2030-09-01 09:00', '2030-09-04 10:00'),
  (160152, 1001, 1001, 'ENT_EXP', 160152, 'Respaldo 2026/160151', (select pool_id_auto from pool where pool_name = '1111'), 'admin', '2030-09-01 09:00', '2030-09-04 10:00');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, ent_inst_att_dte_value, env_id) select e.id, a.att_id_auto, v.s, v.d, 1001 from (values
  ('EXP_HIS_ACTUACION_OFICINA_STR', 'Mesa de Entrada', null), ('EXP_HIS_ACTUACION_TIPO_STR', 'Informe', null), ('EXP_HIS_ACTUACION_FIRMANTE_STR', 'admin', null),
  ('EXP_HIS_ACTUACION_FECHA_DTM', '04/09/2030', timestamp '2030-09-04 10:00')) v(n, s, d) join attribute a on a.att_name = v.n and a.env_id = 1001 cross join (values (160151), (160152)) e(id);
select dblink_exec('dbname=' || current_database() || '_dw host=localhost user=apia password=apia',
  'delete from actuaciones_realizadas where num_exp = ''Respaldo 2026/160151''; delete from actuaciones_realizadas_update where env_id = 1001 and object_id = 4; insert into actuaciones_realizadas_update values (1001, 4, ''ACTUACIONES_REALIZADAS'', ''2030-09-04 09:00'', now())');
