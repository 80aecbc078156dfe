-- Number attribute CONTADOR_MAILS_7B, the process's count of mails received.
insert into attribute (att_name, att_label, att_type, env_id) select 'CONTADOR_MAILS_7B', 'Mails recibidos', 'N', 1001
  where not exists (select 1 from attribute where att_name = 'CONTADOR_MAILS_7B');
