-- Offices J6A_DEP > J6A_OF > J6A_SUB (pools 175001-175003); j6a_jefe works in J6A_DEP and J6A_OF, j6a_emp in J6A_SUB.
insert into users (usr_login, usr_name) select l, n from (values ('j6a_jefe', 'Jefe 6a'), ('j6a_emp', 'Empleado 6a')) v(l, n)
  where not exists (select 1 from users where usr_login = l);
insert into env_user (env_id, usr_login) select 1001, l from (values ('j6a_jefe'), ('j6a_emp')) v(l)
  where not exists (select 1 from env_user where usr_login = l);
insert into pool (pool_id_auto, pool_name, pool_desc, pool_generated, pool_type) select i, n, d, g, t from (values
  (175001, 'J6A_DEP', 'Dependencia 6a', '0', 'O'), (175002, 'J6A_OF', 'Oficina 6a', '0', 'O'), (175003, 'J6A_SUB', 'Sección 6a', '0', 'O'),
  (175004, 'j6a_jefe', 'Jefe 6a', '1', 'U'), (175005, 'j6a_emp', 'Empleado 6a', '1', 'U')) v(i, n, d, g, t)
  where not exists (select 1 from pool where pool_id_auto = i);
insert into env_pool (env_id, pool_id) select 1001, i from generate_series(175001, 175005) i where not exists (select 1 from env_pool where pool_id = i);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c, f from (values (175001, null), (175002, 175001), (175003, 175002)) v(c, f)
  where not exists (select 1 from pool_hierarchy where pool_id = c);
insert into usr_pool (usr_login, pool_id) select l, p from (values ('j6a_jefe', 175001), ('j6a_jefe', 175002), ('j6a_jefe', 175004),
  ('j6a_emp', 175003), ('j6a_emp', 175005)) v(l, p) where not exists (select 1 from usr_pool u where u.usr_login = l and u.pool_id = p);
