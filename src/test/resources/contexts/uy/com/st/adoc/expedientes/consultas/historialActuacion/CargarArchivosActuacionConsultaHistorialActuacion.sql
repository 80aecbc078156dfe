-- Actuación 1 of 2026-1-1-12501 holds two more files: its confidential copy (hidden) and an annex.
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, att_index_id, ent_inst_att_str_value, env_id)
  select 125001, a.att_id_auto, v.i, v.s, 1001 from (values ('EXP_HIS_ARCHIVO_NOMBRE_STR', 3, 'Informe_2c-2026-1-1-12501-Confidencial.pdf'),
  ('EXP_HIS_ARCHIVO_NOMBRE_STR', 4, 'Anexo_2c.pdf'), ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 3, '0'), ('EXP_HIS_ARCHIVO_NRO_ACTUACION_STR', 4, '0'),
  ('EXP_HIS_ARCHIVO_ID_STR', 3, '125073'), ('EXP_HIS_ARCHIVO_ID_STR', 4, '125074')) v(n, i, s)
  join attribute a on a.att_name = v.n and a.env_id = 1001;
