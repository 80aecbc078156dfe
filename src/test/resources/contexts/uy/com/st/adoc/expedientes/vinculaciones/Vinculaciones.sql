-- Expedientes 2026-1-1-18540n (ENT_EXP/PRO_EXP-18540n, office 1111; j6c_vin holds 185401 and 185402): 185401 is related to 185403 (VIN-185410) and has 185402 added (VIN-185411); 185404 is free.
insert into users (usr_login, usr_name) select 'j6c_vin', 'Vincula 6c' where not exists (select 1 from users where usr_login = 'j6c_vin');
insert into env_user (env_id, usr_login) select 1001, 'j6c_vin' where not exists (select 1 from env_user where usr_login = 'j6c_vin');
create temp table j6c_vin as select bus_ent_inst_id_auto i from bus_ent_instance where bus_ent_inst_id_auto between 185401 and 185411 or (bus_ent_inst_name_pre = 'VIN' and att_value_1 like '2026-1-1-1854%');
delete from bus_ent_inst_document where bus_ent_inst_id in (select i from j6c_vin);
delete from bus_ent_inst_attribute where bus_ent_inst_id in (select i from j6c_vin);
delete from bus_ent_instance where bus_ent_inst_id_auto in (select i from j6c_vin);
drop table j6c_vin;
delete from pro_ele_instance where pro_inst_id between 185401 and 185404;
delete from pro_instance where pro_inst_id_auto between 185401 and 185404;
insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1, att_value_2, att_value_8, ent_sta_id)
  select i, 1001, 1001, 'ENT_EXP', i, '2026-1-1-' || i, a, '1111', 1 from (values (185401, 'Madre 6c'), (185402, 'Hijo 6c'), (185403, 'Relacionado 6c'), (185404, 'Nuevo 6c')) v(i, a)
  union all select i, 1005, 1001, 'VIN', i, '2026-1-1-185401', '2026-1-1-' || h, null, 1 from (values (185410, 185403), (185411, 185402)) v(i, h);
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, s, 1001 from attribute join (
  select i, n, s from (values (185401), (185402), (185403), (185404)) e(i), lateral (values ('EXP_NRO_EXPEDIENTE_STR', '2026-1-1-' || i), ('EXP_OFICINA_ACTUAL_ENUM', '1111'),
    ('EXP_CAMPOS_BLOQUEADOS_STR', 'SI')) x(n, s)
  union all select 185402, 'EXP_NRO_EXP_MADRE_STR', '2026-1-1-185401'
  union all select v, n, s from (values (185410, 185403, '1'), (185411, 185402, '2')) l(v, h, t), lateral (values ('VIN_EXP1_STR', '2026-1-1-185401'), ('VIN_EXP2_STR', '2026-1-1-' || h),
    ('VIN_TIPO_VINCULACION_STR', t), ('VIN_FECHA_INI_STR', '02/03/2026 10:00'), ('VIN_PROC1_STR', '185401'), ('VIN_NOM_PROC1_STR', 'EXPEDIENTE'), ('VIN_PROC2_STR', h::text),
    ('VIN_NOM_PROC2_STR', 'EXPEDIENTE')) x(n, s)) v on att_name = n where env_id = 1001;
insert into bus_ent_inst_attribute (bus_ent_inst_id, att_id, ent_inst_att_str_value, env_id) select i, att_id_auto, a, 1001 from attribute
  join (values (185401, 'Madre 6c'), (185402, 'Hijo 6c'), (185403, 'Relacionado 6c'), (185404, 'Nuevo 6c')) v(i, a) on att_name = 'EXP_ASUNTO_STR' where env_id = 1001;
insert into pro_instance (pro_inst_id_auto, pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num, pro_inst_create_user)
  select i, 1001, 1, 1001, i, 'PRO_EXP', i, 'j6c_vin' from generate_series(185401, 185404) i;
insert into pro_ele_instance (pro_ele_inst_id_auto, pro_inst_id, pro_ele_id, env_id, pro_ele_inst_status, pro_ele_inst_user_acquired, pool_id)
  select i, i, e.pro_ele_id_auto, 1001, case when i < 185403 then 'A' else 'R' end, case when i < 185403 then 'j6c_vin' end, (select pool_id_auto from pool where pool_name = '1111')
  from pro_element e join task t on t.tsk_id_auto = e.tsk_id cross join generate_series(185401, 185404) i where e.pro_id = 1001 and t.tsk_name = 'REALIZAR ACTUACION';
