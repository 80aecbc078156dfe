-- Groups JA_GRP_A and JA_GRP_B.
insert into pool (pool_name, pool_desc, pool_generated) select n, 'Grupo ' || n, '0' from (values ('JA_GRP_A'), ('JA_GRP_B')) v(n) where not exists (select 1 from pool where pool_name = n);
