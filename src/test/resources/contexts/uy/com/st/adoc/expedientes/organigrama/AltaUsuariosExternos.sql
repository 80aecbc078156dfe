-- The external user alopez (LDAP dc=directorio) is not in the host yet.
delete from usr_pool where usr_login = 'alopez';
delete from usr_profile where usr_login = 'alopez';
delete from env_user where usr_login = 'alopez';
delete from users where usr_login = 'alopez';
