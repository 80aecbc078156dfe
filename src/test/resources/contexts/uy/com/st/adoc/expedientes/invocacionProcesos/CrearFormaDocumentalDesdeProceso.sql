-- No earlier request for forma documental FD-210700.
delete from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_INV_FORM_DOC' and get_valor_att(bus_ent_inst_id_auto, 1001, 'EXP_IDENTIFICADOR_IFD_STR') = 'FD-210700';
