-- Actuación 1 of 2026-5-39-195070 (../../adoc/fiee/exportacion/ExpedienteFiee7b.sql, loaded first) is a scanned document of 16 MB: its FIEE (the document in base64) passes the 20 MB limit.
update db_document set doc_data = doc_data || convert_to(repeat(' ', 16777216), 'UTF8') where doc_id = 195072;
update document set doc_size = doc_size + 16777216 where doc_id_auto = 195072;
