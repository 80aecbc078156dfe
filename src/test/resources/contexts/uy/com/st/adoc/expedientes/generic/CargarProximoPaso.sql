-- Expediente 2026/160191 (origin office 1111) in PRO_EXP 160191 at INICIAR EXPEDIENTE; the texts of the next-step options (language 1). Re-runnable.
delete from bus_ent_inst_attribute where bus_ent_inst_id = 160191; delete from bus_ent_instance where bus_ent_inst_id_auto between 160191 and 160195;
delete from pro_instance where pro_inst_id_auto = 160191; delete from pro_ele_instance where pro_inst_id = 160191;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_3) values
  (160191, 1001, 1001, 'ENT_EXP', 160191, '2026/160191', null, null), (160192, 1006, 1001, 'ME', 160192, 'Pase interno', '1', 'VAL_PASES_PASE_INTERNO_TEXT'),
  (160193, 1006, 1001, 'ME', 160193, 'Pase directo', '1', 'VAL_PASES_PASE_DIRECTO_TEXT'), (160194, 1006, 1001, 'ME', 160194, 'Elevación', '1', 'VAL_PASES_ELEVACION_TEXT'),
  (160195, 1006, 1001, 'ME', 160195, 'Realizar actuación', '1', 'VAL_PASES_REALIZAR_ACTUACION_TEXT');
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select 160191, att_id_auto, '1111', 1001 from attribute where att_name = 'EXP_OFICINA_ORIGEN_ENUM' and env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num) values (160191, 1001, 1, 1001, 160191, 'PRO_EXP', 160191);
