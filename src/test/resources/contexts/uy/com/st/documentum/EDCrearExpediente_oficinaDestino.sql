-- Removes expediente 2026-12-5-200101 left by an earlier run of EDCrearExpediente_oficinaDestino.properties.
delete from pro_ele_instance where pro_inst_id in (select p.pro_inst_id_auto from pro_instance p join bus_ent_instance b on b.bus_ent_inst_id_auto = p.bus_ent_inst_id where b.att_value_1 = '2026-12-5-200101');
delete from pro_instance where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where att_value_1 = '2026-12-5-200101');
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select bus_ent_inst_id_auto from bus_ent_instance where att_value_1 = '2026-12-5-200101');
delete from bus_ent_instance where att_value_1 = '2026-12-5-200101';
