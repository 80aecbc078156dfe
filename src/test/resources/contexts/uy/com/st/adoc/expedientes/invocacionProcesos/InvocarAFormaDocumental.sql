-- No earlier invocation of forma documental 2026/210910.
delete from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_INV_FORM_DOC' and get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_NRO_EXPEDIENTE_IFD_STR') = '2026/210910';
