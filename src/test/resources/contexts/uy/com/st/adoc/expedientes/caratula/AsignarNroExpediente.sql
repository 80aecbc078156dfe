-- Numbering sequence of UE 35 for 2024 (environment 1001), started anew.
drop sequence if exists seq_id_expediente_35_2024_1001;
create sequence seq_id_expediente_35_2024_1001;
