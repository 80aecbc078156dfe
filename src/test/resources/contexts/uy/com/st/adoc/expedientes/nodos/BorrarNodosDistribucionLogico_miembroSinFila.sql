-- j4b_usr is also a member of node A's group, with no row of node A in the users grid of ND 150001.
insert into usr_pool (usr_login, pool_id) select 'j4b_usr', pool_id_auto from pool where pool_name = 'VIRTUAL_ND_DEP4B_A';
