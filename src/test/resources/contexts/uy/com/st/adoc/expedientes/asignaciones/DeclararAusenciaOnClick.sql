-- j6a_emp (Oficinas.sql) has no absence record.
delete from bus_ent_instance where bus_ent_inst_name_pre = 'USUAUS' and att_value_1 = 'j6a_emp';
