-- 2026-1-1-12501 was saved without answering its confidentiality.
update bus_ent_instance set att_value_3 = null where bus_ent_inst_id_auto = 125001;
