-- Offices J6B_DEP > J6B_A, J6B_B (pools 175011-175015); J6B_C depends on both J6B_A and J6B_B, J6B_D on J6B_B.
insert into pool (pool_id_auto, pool_name, pool_desc, pool_generated, pool_type) select i, n, d, '0', 'O' from (values
  (175011, 'J6B_DEP', 'Dependencia 6b'), (175012, 'J6B_A', 'Oficina 6b A'), (175013, 'J6B_B', 'Oficina 6b B'), (175014, 'J6B_C', 'Sección 6b C'),
  (175015, 'J6B_D', 'Sección 6b D')) v(i, n, d) where not exists (select 1 from pool where pool_id_auto = i);
insert into env_pool (env_id, pool_id) select 1001, i from generate_series(175011, 175015) i where not exists (select 1 from env_pool where pool_id = i);
insert into pool_hierarchy (env_id, pool_id, pool_id_father) select 1001, c, f from (values (175011, null), (175012, 175011), (175013, 175011),
  (175014, 175012), (175014, 175013), (175015, 175013)) v(c, f)
  where not exists (select 1 from pool_hierarchy where pool_id = c and pool_id_father is not distinct from f);
