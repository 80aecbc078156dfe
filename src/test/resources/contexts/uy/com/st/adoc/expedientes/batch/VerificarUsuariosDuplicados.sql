-- Users dup160121a and dup160121b share one e-mail. Re-runnable.
delete from users where usr_login in ('dup160121a', 'dup160121b');
insert into users (usr_login, usr_name, usr_email) values ('dup160121a', 'Duplicado A', 'dup160121@example.org'), ('dup160121b', 'Duplicado B', 'dup160121@example.org');
