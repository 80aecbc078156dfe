-- Numbering sequence of UE 191, year 2026, environment 1001, started afresh on every run.
drop sequence if exists seq_id_expediente_191_2026_1001;
create sequence seq_id_expediente_191_2026_1001;
